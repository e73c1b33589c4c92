/*
 * Runs the client's token, error-mapping and helper rules under Robolectric. A local Call subclass
 * of AuthorizedRequest is wired to the test's token storage and to a proxy service, and both
 * append to the shared calls log, so each phase can assert the exact order of loads and service
 * calls. Error mapping goes through handled, which wraps a status and a body in a Retrofit HTTP
 * error and returns what TelveLixErrorHandler turns it into. The helper test parses JSON with the
 * service's object mapper, feeds failures to listeners and exception handlers, and probes
 * ManageApiLevel's fallback order.
 */
package com.telvelix.acl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.Manifest;
import android.content.Context;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.telvelix.acl.common.BaseRequestListener;
import com.telvelix.acl.common.SharedPreferencesAuthTokenStorage;
import com.telvelix.acl.common.TelveLixErrorHandler;
import com.telvelix.acl.exceptions.InvalidGrantException;
import com.telvelix.acl.exceptions.NoActivePhoneOnAccountException;
import com.telvelix.acl.exceptions.OutOfCreditException;
import com.telvelix.acl.model.AccountInfo;
import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.OAuthToken;
import com.telvelix.acl.model.SmsMessage;
import com.telvelix.acl.model.TokenInfo;
import com.telvelix.acl.requests.auth.AuthorizationRequiredException;
import com.telvelix.acl.requests.auth.AuthorizedRequest;
import com.telvelix.acl.requests.auth.AuthorizingRequest;
import com.telvelix.acl.util.AndroidPermission;
import com.telvelix.acl.util.AndroidUtil;
import com.telvelix.acl.util.ApiVerifyGen;
import com.telvelix.acl.util.ManageApiLevel;
import com.telvelix.acl.util.NullContextException;
import com.telvelix.fpdiagnostics.AppHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedByteArray;

/** The rules of the client: which token a call uses, how error bodies become exceptions, and what its helpers report. */
@RunWith(RobolectricTestRunner.class)
public class AclRulesTest {
    /**
     * Rebuilt before each test; every Call reads and writes its tokens here, so the assertions on
     * stored refresh tokens see what the request saved.
     */
    private SharedPreferencesAuthTokenStorage storage;
    /**
     * Ordered log of proxy method names and "load <token>" entries; phases clear it first because
     * the assertions compare the whole list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void storage() {
        storage = new SharedPreferencesAuthTokenStorage(RuntimeEnvironment.getApplication());
    }

    /** A call that accepts only the token "good". */
    private class Call extends AuthorizedRequest<String> {
        Call() {
            super(String.class);
            setAuthTokenStorage(storage);
            // Every service method is logged. Only authWithRefreshToken with "refresh" as its
            // second argument and refresh_token as its third succeeds, returning access "good" and
            // refresh "refresh2"; any other call throws InvalidGrantException, so a refresh
            // attempt with any other refresh token fails.
            setService((TelveLix) Proxy.newProxyInstance(TelveLix.class.getClassLoader(), new Class<?>[]{TelveLix.class},
                    (proxy, method, args) -> {
                        calls.add(method.getName());
                        if (method.getName().equals("authWithRefreshToken") && args[1].equals("refresh") && args[2] == GrantType.refresh_token) {
                            return token("good", "refresh2");
                        }
                        throw new InvalidGrantException(null, "invalid_grant", "refused");
                    }));
        }

        @Override
        public String loadData(String accessToken) {
            // Logs the token it was given before checking it, so a rejected attempt still shows up
            // in calls.
            calls.add("load " + accessToken);
            if (!accessToken.equals("good")) {
                // This exception is what makes AuthorizedRequest fall back to the refresh token
                // and then to the authorizer.
                throw new AuthorizationRequiredException();
            }
            return "data";
        }
    }

    private static OAuthToken token(String access, String refresh) {
        try {
            // Built from JSON with the service's own mapper, so the property names must be the
            // ones that mapper reads; the IOException becomes an AssertionError so the lambdas
            // that call this need no throws clause.
            return com.telvelix.acl.BaseTelveLixApiService.getObjectMapper().readValue(
                    "{\"accessToken\":\"" + access + "\",\"refreshToken\":\"" + refresh + "\",\"expiresIn\":60}", OAuthToken.class);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void authorizedCallsUseTheStoredTokenThenTheRefreshTokenThenTheAuthorizer() {
        storage.updateTokens(new TokenInfo("good", "refresh", 60));
        assertEquals("data", new Call().loadDataFromNetwork());
        // A valid stored token means one load and no service call at all.
        assertEquals(Collections.singletonList("load good"), calls);

        calls.clear();
        storage.updateTokens(new TokenInfo("stale", "refresh", 60));
        assertEquals("data", new Call().loadDataFromNetwork());
        // A rejected token costs one failed load, one refresh through the service, then a retry
        // with the refreshed token.
        assertEquals(java.util.Arrays.asList("load stale", "authWithRefreshToken", "load good"), calls);
        // The refresh token returned by the refresh replaces the stored one.
        assertEquals("refresh2", storage.getRefreshToken());

        calls.clear();
        storage.clearTokens();
        Call call = new Call();
        // The authorizer hands back an AuthorizingRequest after call.applyProperties has been
        // applied to it; its authenticate supplies the token.
        call.setAuthorizer(() -> call.applyProperties(new AuthorizingRequest() {
            @Override
            protected OAuthToken authenticate() {
                return token("good", "refresh3");
            }
        }));
        assertEquals("data", call.loadDataFromNetwork());
        // With storage cleared, loadData is not tried before the authorizer runs, so the log holds
        // only the successful load.
        assertEquals(Collections.singletonList("load good"), calls);
        assertEquals("refresh3", storage.getRefreshToken());

        // No tokens and no authorizer: the AuthorizationRequiredException reaches the caller.
        storage.clearTokens();
        try {
            new Call().loadDataFromNetwork();
            fail();
        } catch (AuthorizationRequiredException expected) {
        }

        // A failed sign-in is handed on as the cause.
        Call refused = new Call();
        refused.setAuthorizer(() -> refused.applyProperties(new AuthorizingRequest() {
            @Override
            protected OAuthToken authenticate() {
                // A network failure while signing in, not a refused grant.
                throw RetrofitError.networkError("http://api/token", new IOException("down"));
            }
        }));
        try {
            refused.loadDataFromNetwork();
            fail();
        } catch (AuthorizationRequiredException expected) {
            assertTrue(expected.getCause() instanceof RetrofitError);
        }
    }

    @Test
    public void helpersReportWhatTheyMet() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AccountInfo account = BaseTelveLixApiService.getObjectMapper().readValue(
                "{\"accountStatusAndMessage\":null,\"entitlements\":[null]}", AccountInfo.class);
        // A null status prints as null, and a list holding only a null entitlement prints as empty
        // brackets.
        assertTrue(account.toString(), account.toString().endsWith("isCurrentPlanBundle => false\nAccountStatusAndMessage => null\nentitlements => [\n]"));
        SmsMessage sms = BaseTelveLixApiService.getObjectMapper().readValue("{\"userDataHeader\":{\"partNumber\":2}}", SmsMessage.class);
        assertEquals(Integer.valueOf(2), sms.getUserDataHeader().getPartNumber());

        // Passes if a failure delivered to a listener with no handlers set does not throw.
        new BaseRequestListener<String>(context) {
            @Override
            public void onRequestSuccess(String result) {
            }
        }.onRequestFailure(new SpiceException("no handlers were set"));
        // Under Robolectric the permission constant comes back unchanged as its name.
        assertEquals(Manifest.permission.READ_CONTACTS, AndroidPermission.humanName(context, Manifest.permission.READ_CONTACTS));

        List<Exception> met = new ArrayList<>();
        AndroidUtil.addExceptionHandler(met::add);
        // A null context is reported asynchronously to the registered handlers, not thrown to the
        // caller, so the test polls with AppHost.await for up to ten seconds.
        AndroidUtil.ensureInternetReachableBackground(null, "127.0.0.1", 9, 100, connected -> null);
        AppHost.await(() -> !met.isEmpty());
        assertTrue(met.get(0) instanceof NullContextException);

        try {
            ApiVerifyGen.generateCustomParam(context, "/path", Collections.emptyMap());
            fail("no key store ships, so there is no parameter");
        } catch (IllegalStateException expected) {
        }
    }

    /**
     * The timeout turns a doHighest that never returns into a failure instead of a hung build.
     */
    @Test(timeout = 10000)
    public void theHighestLevelThatWorksIsUsed() {
        List<Integer> tried = new ArrayList<>();
        assertTrue(new ManageApiLevel() {
            @Override
            public boolean on22() {
                tried.add(22);
                return true;
            }

            @Override
            public boolean on21() {
                tried.add(21);
                return true;
            }
        }.doHighest());
        // The highest level is tried first and the first true ends the search, so on21 never runs.
        assertEquals(Collections.singletonList(22), tried);
        // With no level overridden, every attempt fails and doHighest reports false.
        assertFalse(new ManageApiLevel().doHighest());
    }

    private static Throwable handled(int status, String body) {
        Response response = new Response("http://api/x", status, "reason", Collections.emptyList(),
                new TypedByteArray("application/json", body.getBytes()));
        // Builds the error exactly as Retrofit would for that response, with a converter on the
        // service's mapper, so handleError can read the JSON body.
        return new TelveLixErrorHandler().handleError(RetrofitError.httpError("http://api/x", response,
                new JacksonConverter(BaseTelveLixApiService.getObjectMapper()), null));
    }

    @Test
    public void errorBodiesBecomeTheirExceptions() {
        // A 401 maps to AuthorizationRequiredException.
        assertTrue(handled(401, "{\"error\":\"invalid_grant\"}") instanceof AuthorizationRequiredException);
        // A 402 maps to OutOfCreditException whatever the error code.
        assertTrue(handled(402, "{\"error\":\"anything\"}") instanceof OutOfCreditException);
        // With 400, the error code picks the exception: invalid_grant and
        // no_active_phone_on_account each have their own type.
        assertTrue(handled(400, "{\"error\":\"invalid_grant\",\"description\":\"d\"}") instanceof InvalidGrantException);
        assertTrue(handled(400, "{\"error\":\"no_active_phone_on_account\"}") instanceof NoActivePhoneOnAccountException);
        Throwable other = handled(500, "{\"error\":\"boom\",\"description\":\"down\"}");
        // An unknown code falls back to the base TelveLixException, exactly that class, carrying
        // the body's description.
        assertEquals(TelveLixException.class, other.getClass());
        assertEquals("down", ((TelveLixException) other).getDescription());
        // A body that is not JSON cannot be mapped, so the original RetrofitError comes back.
        assertTrue(handled(500, "not json") instanceof RetrofitError);
    }
}
