/*
 * Configures a RoboSpice service whose requests go through a Retrofit 1 adapter. The adapter is
 * backed by OkHttp with a pinned certificate, Jackson conversion, a custom error handler and an
 * interceptor that carries the app version. Subclasses supply the app name, secret and version
 * prefix, and may override the token storage, authorizer, log level and exception handlers. Every
 * queued request passes through addRequest, which injects credentials, storage and the authorizer
 * into matching request types, and exception handlers into base listeners, before the superclass
 * queues it. Cached results are persisted with the same Jackson settings used on the wire, so
 * cached and live objects decode alike.
 */
package com.telvelix.acl;

import android.app.Application;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.telvelix.acl.common.AppIdVersionRequestInterceptor;
import com.telvelix.acl.common.AuthTokenStorage;
import com.telvelix.acl.common.Authorizer;
import com.telvelix.acl.common.BaseRequestListener;
import com.telvelix.acl.common.ExceptionHandler;
import com.telvelix.acl.common.TelveLixErrorHandler;
import com.telvelix.acl.common.SharedPreferencesAuthTokenStorage;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.telvelix.acl.requests.auth.TokenBasedRequest;
import com.jakewharton.retrofit.Ok3Client;
import com.octo.android.robospice.persistence.CacheManager;
import com.octo.android.robospice.persistence.exception.CacheCreationException;
import com.octo.android.robospice.persistence.retrofit.RetrofitObjectPersisterFactory;
import com.octo.android.robospice.request.CachedSpiceRequest;
import com.octo.android.robospice.request.SpiceRequest;
import com.octo.android.robospice.request.listener.RequestListener;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.CertificatePinner;
import okhttp3.OkHttpClient;

import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

public abstract class BaseTelveLixApiService extends RetrofitGsonSpiceService
{
    /**
     * Builds a new mapper on each call that reads and writes fields of any visibility. Empty beans
     * serialize without error, unknown JSON properties are ignored, and unrecognized enum
     * constants become null instead of failing the whole response.
     */
    public static ObjectMapper getObjectMapper()
    {
        ObjectMapper mapper = new ObjectMapper();
        mapper.setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.ANY);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
        return mapper;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Registers the endpoint interface so requests can get a proxy for it from this service.
        addRetrofitInterface(TelveLix.class);
    }

    protected AuthTokenStorage getAuthTokenStorage()
    {
        // A new storage object is created each time a token-based request is queued.
        return new SharedPreferencesAuthTokenStorage(getApplication());
    }

    protected abstract String getAppName();

    protected abstract String getAppSecret();

    protected abstract String getVersionPrefix();

    protected retrofit.RestAdapter.LogLevel getLogLevel()
    {
        return retrofit.RestAdapter.LogLevel.NONE;
    }

    protected String getVersionName()
    {

        try
        {
            // The prefix is joined directly to the installed versionName; for example, prefix "a-"
            // with versionName "2.3" gives "a-2.3".
            return getVersionPrefix() + getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            throw new RuntimeException("Can't build version name", e);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    protected Authorizer getAuthorizer()
    {
        // By default authorized requests receive a null authorizer; subclasses return a real one.
        return null;
    }

    @Override
    protected RestAdapter.Builder createRestAdapterBuilder()
    {
        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // A response read may stall for up to 60 seconds before OkHttp fails it.
        httpBuilder.readTimeout(60000, TimeUnit.MILLISECONDS);

        String hostname = "*.service.example";
        // Hosts matching the wildcard pattern must present a chain containing the pinned SHA-256
        // key, or the TLS handshake fails; other hosts are not pinned.
        CertificatePinner certificatePinner = new CertificatePinner.Builder()
                .add(hostname, "sha256/KStZbs5yY84wZnKPR15ddHbfMtme93sZpciSFfftcIg=")
                .build();
        httpBuilder.certificatePinner(certificatePinner);
        OkHttpClient client = httpBuilder.build();

        // The converter and client set here replace whatever the superclass builder configured.
        return super.createRestAdapterBuilder()
                .setRequestInterceptor(new AppIdVersionRequestInterceptor(getVersionName()))
                .setConverter(new JacksonConverter(getObjectMapper()))
                .setErrorHandler(new TelveLixErrorHandler())
                .setClient(new Ok3Client(client))
                .setLogLevel(getLogLevel())
                ;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void addRequest(CachedSpiceRequest<?> request, Set<RequestListener<?>> listRequestListener)
    {
        SpiceRequest<?> spiceRequest = request.getSpiceRequest();
        // Storage, login, secret and prefix are set at queue time, so the subclass values current
        // at that moment are the ones used.
        if(spiceRequest instanceof TokenBasedRequest)
        {
            TokenBasedRequest<?> tokenBasedRequest = (TokenBasedRequest<?>) spiceRequest;
            tokenBasedRequest.setAuthTokenStorage(getAuthTokenStorage());
            tokenBasedRequest.setLogin(getAppName());
            tokenBasedRequest.setSecret(getAppSecret());
            tokenBasedRequest.setPrefixType(getVersionPrefix());
        }

        // This check is independent of the one above, so a request may receive both sets of
        // values.
        if(spiceRequest instanceof AuthorizedRequest)
        {
            ((AuthorizedRequest) spiceRequest).setAuthorizer(getAuthorizer());
        }

        // A null listener set is allowed and simply skipped.
        if(listRequestListener != null)
        {
            for(RequestListener<?> requestListener : listRequestListener)
            {
                if(requestListener instanceof BaseRequestListener)
                {
                    ((BaseRequestListener) requestListener).setExceptionHandlers(getExceptionHandlers());
                }
            }
        }

        // Must come after the injection above, because the superclass may start running the
        // request as soon as it is queued.
        super.addRequest(request, listRequestListener);
    }

    @Override
    public CacheManager createCacheManager(Application application) throws CacheCreationException
    {
        CacheManager cacheManager = new CacheManager();

        // Cached objects are written under the service's cache folder with the same mapper
        // settings as network responses.
        RetrofitObjectPersisterFactory retrofitObjectPersisterFactory = new RetrofitObjectPersisterFactory(application,
                new JacksonConverter(getObjectMapper()), getCacheFolder());
        cacheManager.addPersister(retrofitObjectPersisterFactory);

        return cacheManager;
    }

    protected List<ExceptionHandler> getExceptionHandlers()
    {
        // By default there are no extra handlers, and the returned list is immutable.
        return Collections.emptyList();
    }
}
