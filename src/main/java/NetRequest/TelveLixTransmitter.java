/*
 * Builds requests to the carrier API and sends them through a pluggable transmitter tool, held as
 * a lazily created shared instance. transmit with a path generator assembles TransmitParameters
 * and hands them to the tool. Those parameters carry a domain from getApiUrl with a Basic
 * authorization header, the app-version and access-token query parameters, a fresh error receiver
 * and fresh receiver extras. OAuthToken responses pass through a receiver that writes them to
 * token storage. An authentication error with a stored refresh token starts a refresh request and
 * then retries the original exchange. The path of the latest request is kept in shared state that
 * the access-token parameter reads.
 */
package NetRequest;

import ZallaNex.ABaseDomain;
import ZallaNex.ABaseReceiver;
import ZallaNex.ABaseTransmissionErrorReceiver;
import ZallaNex.DefaultCollectionClass;
import ZallaNex.ICertificatePin;
import ZallaNex.IDomain;
import ZallaNex.IParameter;
import ZallaNex.IPathGenerator;
import ZallaNex.IPathGeneratorTyped;
import ZallaNex.IReceiver;
import ZallaNex.IReceiverExtra;
import ZallaNex.ITransmissionErrorExchange;
import ZallaNex.ITransmissionErrorReceiver;
import ZallaNex.ITransmitter;
import ZallaNex.ITransmitterStructure;
import ZallaNex.ITransmitterTool;
import ZallaNex.ReceiverExtra;
import ZallaNex.TransmitParameters;
import ZallaNex.TransmitterAbstractFactory;
import ZallaNex.UrlDestination;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.telvelix.acl.common.SharedPreferencesAuthTokenStorage;
import com.telvelix.acl.model.OAuthToken;
import com.telvelix.acl.model.TokenInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.concurrent.Callable;

public class TelveLixTransmitter implements ITransmitterStructure
{
   // ****************************************************************************
   // **  SINGLETON STUFF
   // ****************************************************************************
   private static TelveLixTransmitter ourInstance = null;
   /**
    * Both suppliers must be set, for example through setupDefault, before the first call to of().
    */
   private static Callable<ITransmitterTool> ourGenCallableTool = null;
   private static Callable<Context> ourCallableContext = null;

   public static void setDefaultTool(Callable<ITransmitterTool> tool){
      ourGenCallableTool = tool;
   }
   public static void setDefaultContext(Callable<Context> callable) {
      ourCallableContext = callable;
   }
   public static void setupDefault(Callable<Context> contextCallable, Callable<ITransmitterTool> transmitterToolCallable){
      setDefaultContext( contextCallable );
      setDefaultTool( transmitterToolCallable );
   }
   public static TelveLixTransmitter of() throws Exception{
      // The instance is created on the first successful call only. If either supplier is missing
      // or throws, the exception is printed, null is returned, and the next call tries again.
      if (ourInstance == null) {
         try {
            ourInstance = new TelveLixTransmitter(ourCallableContext.call(), ourGenCallableTool.call());
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      return ourInstance;
   }

   // ****************************************************************************
   // **  QUERY PARAMETERS
   // ****************************************************************************

   private IParameter myAppIdParameter = new IParameter(){
      public String key(){
         return "appIdVersion";
      }
      // Sent as the appIdVersion query value; with versionName "2.3" it is "ad.2.3".
      public String value(){
         return "ad." + myAppVersionName;
      }
      public boolean active(){
         return true;
      }
   };

   private final SharedPreferencesAuthTokenStorage myAuthTokenStorage;
   private String myAppVersionName;
   private IParameter myUserAccessParameter = new IParameter(){
      public String key(){
         return "accessToken";
      }
      public String value()
      {
         // Read from storage on each request, so a refreshed token is picked up without rebuilding
         // the parameter.
         return myAuthTokenStorage.getAccessToken();
      }
      public boolean active(){
         String accessToken = myAuthTokenStorage.getAccessToken();
         // Active only when a token is stored and the path saved by transmit(TransmitParameters)
         // for the current request requires auth.
         return accessToken != null && myTempPath.requiresAuth();
      }
   };
   private Collection<? extends IParameter> myUserAccessParameters = new ArrayList<IParameter>();

   // **************************************************************************************
   // **                        CONSTRUCTORS
   // **************************************************************************************
   public TelveLixTransmitter(Context context){
      // This constructor sets no tool; setTool must be called before any transmit, since
      // transmit(TransmitParameters) calls getTool() directly.
      myAuthTokenStorage = new SharedPreferencesAuthTokenStorage(context);
      try {
         myAppVersionName = context.getPackageManager()
                 .getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         // Shouldn't happen.
         e.printStackTrace();
      }
   }

   public TelveLixTransmitter(Context context, ITransmitterTool transmitter_tool) {
      // Same as the one-argument constructor but also installs the tool; this is the constructor
      // that of() uses.
      this.setTool(transmitter_tool);
      myAuthTokenStorage = new SharedPreferencesAuthTokenStorage(context);
      try {
         myAppVersionName = context.getPackageManager()
                 .getPackageInfo(context.getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException e) {
         // Shouldn't happen.
         e.printStackTrace();
      }
   }

   // *******************************************************************
   // **  A-B-C-D-E Layout functions
   // *******************************************************************


   // ******* A
   public <_T_> void transmit(IPathGeneratorTyped<_T_> pathGenerator, IReceiver<_T_>  receiver)
   {
      // The response class comes from the typed path generator, so callers need not pass it.
      transmit(
              pathGenerator,
              pathGenerator.getResponseClass(),
              receiver
      );
   }
   public <_T_> void transmit(IPathGenerator pathGenerator, Class<_T_> clazz, IReceiver<_T_> receiver){
      TransmitParameters<_T_> parameters = new TransmitParameters<_T_>();

      parameters.pClazz = clazz;

      // ***** DOMAIN
      IDomain iDomain = genDomain();

      // ***** DESTINATION
      parameters.pDestination = new UrlDestination();
      // Each request gets a fresh domain, destination, error receiver and extras; only the path
      // and receiver come from the caller.
      parameters.pDestination.setDomain( iDomain );
      parameters.pDestination.setPathGenerator( pathGenerator );
      parameters.pDestination.setAdditionalQueries(
              genAdditionalQueries()
      );

      parameters.pErrorReceiver = genErrorReceiver();

      parameters.pReceiver = receiver;
      parameters.pReceiverExtras = genReceiverExtra();

      parameters.pExchange = null;

      // Token responses are stored before the caller's receiver is notified
      if (clazz.equals(OAuthToken.class)) {
         // The collection's own onReceive stores the access token, refresh token and expiry. The
         // caller's receiver is added after it, so iterating the collection visits the storage
         // step first.
         ReceiverCollection<OAuthToken> collection = new ReceiverCollection<OAuthToken>() {
            @Override
            public void onReceive(OAuthToken result, IReceiverExtra extra) {
               TokenInfo tokenInfo = new TokenInfo(
                                            result.getAccessToken(),
                                            result.getRefreshToken(),
                                            result.getExpiresIn()
                                               );
               myAuthTokenStorage.updateTokens(tokenInfo);
            }
         };
         collection.add((IReceiver<OAuthToken>) (IReceiver<?>) parameters.pReceiver);
         // The casts go through IReceiver<?> because _T_ is only known to be OAuthToken from the
         // runtime check above. They are unchecked but hold since clazz equals OAuthToken.class.
         parameters.pReceiver = (IReceiver<_T_>) (IReceiver<?>) collection;
      }

      transmit(parameters);
   }

   // ****** B
   public <_T_> void transmit(TransmitParameters<_T_> parameters) {
      // Saved before hand-off so the access-token parameter's active() sees this request's path.
      // The field is shared by all requests on this instance, so it reflects whichever transmit
      // ran last.
      myTempPath = parameters.pDestination.getPathGenerator();
      getTool().transmit(parameters);
   }

   /**
    * The carrier's API, unless the "telvelix.api.url" system property names another server (a
    * stand-in on this machine).
    */
   static Uri getApiUrl() {
      // Parsed on every call, so a changed system property takes effect on the next request.
      return Uri.parse(System.getProperty("telvelix.api.url", "https://api.mobileprovider.example"));
   }

   // ****** C
   public IDomain genDomain() {
      return new ABaseDomain() {
         public String getDomain() {
            return getApiUrl().getEncodedAuthority();
         }

         public String getProtocol() {
            return getApiUrl().getScheme();
         }

         public Collection<? extends IParameter> genHeaders() {
            return Collections.singleton(new IParameter() {
               public String key() {
                  return "authorization";
               }

               public String value() {
                  // The value is "Basic " plus Base64 of id:secret; for "user:pass" that gives
                  // "Basic dXNlcjpwYXNz". NO_WRAP keeps it on one line, as a header value must be.
                  String user_and_password = "YOUR_CLIENT_ID"
                          + ":"
                          + "YOUR_CLIENT_SECRET";
                  return "Basic " + Base64.encodeToString(
                          user_and_password.getBytes(),
                          Base64.NO_WRAP // No line breaks
                  );
               }

               public boolean active() {
                  return true;
               }
            });
         }
      };
   }

   // ***** D
   public Collection<? extends IParameter> genAdditionalQueries() {
      // Both parameters are always listed. The access-token one reports active only under the
      // conditions above, while appIdVersion is always active.
      return Arrays.asList(
         myAppIdParameter,
         myUserAccessParameter
      );
   }

   // ***** E
   public Collection<? extends ICertificatePin> genCertification() {
      // One pin entry covering subdomains of the API host pattern, holding a single sha256 pin.
      return Collections.singleton(
              new ICertificatePin() {
                 public String genHostname() {
                    return "*.mobileprovider.example";
                 }

                 public String[] genPins() {
                    return new String[]{
                       "sha256/KStZbs5yY84wZnKPR15ddHbfMtme93sZpciSFfftcIg="
                    };
                 }
              }
      );
   }


   // *******************************************************************
   // **  Required functions
   // *******************************************************************
   public IReceiverExtra genReceiverExtra() {
      // A new extras object per request, so one response's extras are never shared with another.
      return new ReceiverExtra();
   }

   // *******************************************************************
   // **  Implemented getter / setter(s)
   // *******************************************************************
   public ITransmitterTool getTool(){
      // Null until setTool or the two-argument constructor runs.
      return this.myTransmitterTool;
   }

   public void setTool(ITransmitterTool transmitterTool){
      this.myTransmitterTool = transmitterTool;
   }
   private ITransmitterTool myTransmitterTool;

   // ****************************************************************
   // **  Error handling
   // ****************************************************************
   private IPathGenerator myTempPath;

   public ITransmissionErrorReceiver genErrorReceiver() {
      return new ABaseTransmissionErrorReceiver(){
         public <_T_> void onReceive(final ITransmissionErrorExchange<_T_> exchange)
         {
            // Only authentication errors with a stored refresh token are handled. Any other error,
            // or an Auth error without one, returns without touching the exchange.
            IReceiverExtra.ErrorType error = exchange.getReceiverExtras().getError();
            switch (error)
            {
               case Auth:
                  if (myAuthTokenStorage.getRefreshToken() != null)
                  {
                     // The original exchange is cancelled before the refresh is sent and retried
                     // from the refresh's success callback, so it is resent only after new tokens
                     // arrive. On failure it is failed with the refresh's extras.
                     exchange.cancel();

                     // The refresh goes through the factory's default transmitter rather than this
                     // instance.
                     ITransmitter retry_transmitter = TransmitterAbstractFactory.getDefault();
                     // TransmitPathAuthWithRefresh copies the refresh token in its constructor, so
                     // clearing storage right after this call does not change the request already
                     // built.
                     retry_transmitter.transmit(
                             new TransmitPathAuthWithRefresh(myAuthTokenStorage),
                             new ABaseReceiver<OAuthToken>()
                             {
                                public void onReceive(OAuthToken result, IReceiverExtra extra)
                                {
                                   exchange.retry();
                                }
                                public void onFailed(IReceiverExtra extra)
                                {
                                   exchange.failed(extra);
                                   super.onFailed(extra);
                                }
                             }
                     );

                     // Actually erase the tokens
                     myAuthTokenStorage.clearTokens();
                  }

                  break;
               default:
                  break;
            }
         }

      };
   }

   // *******************************************************************
   // **  Utility classes
   // *******************************************************************
   // Iterates over itself first, then over the added receivers
   abstract class ReceiverCollection<_RESPONSE_>
           extends DefaultCollectionClass<IReceiver<_RESPONSE_>>
           implements IReceiver<_RESPONSE_>
   {

      /**
       * Subclasses supply the step that runs for the collection itself; its own onFailed does
       * nothing.
       */
      abstract public void onReceive(_RESPONSE_ result, IReceiverExtra extra);
      public void onFailed(IReceiverExtra extra){

      }

      public boolean active()
      {
         return true;
      }

      @NonNull
      public Iterator<IReceiver<_RESPONSE_>> iterator()
      {
         return new Iterator<IReceiver<_RESPONSE_>>(){
            Iterator<IReceiver<_RESPONSE_>> iterator = ReceiverCollection.super.iterator();
            // first stays false until the first next(), so hasNext is true even with no added
            // receivers. An empty collection therefore yields exactly one element, itself.
            boolean first = false;

            @Override
            public boolean hasNext()
            {
               if (!first)
               {
                  return true;
               }

               return iterator.hasNext();
            }

            @Override
            public IReceiver<_RESPONSE_> next()
            {
               if (!first)
               {
                  first = true;
                  return ReceiverCollection.this;
               }
               return iterator.next();
            }

            // remove does nothing, so removing through this iterator leaves the collection
            // unchanged.
            @Override
            public void remove()
            {

            }
         };
      }
   }


}
