/*
 * Gets OAuth access tokens in two ways and records the outcome: a device-id request run through a
 * RoboSpice SpiceManager, or a username/password login sent through the default ITransmitter. Each
 * path reports to a Passable<Void, String> with either the access token or the
 * FetchTokenResults.FAILURE string, and can cache the token in a static field that
 * getCurrentTokenFromProvider returns. After success it fetches account info to store the user's
 * email. Shared preferences record that email and whether the last successful token came from a
 * password login.
 */
package Utilties;

import NetRequest.TransmitPathAccountInfo;
import NetRequest.TransmitPathLogin;

import ZallaNex.ABaseReceiver;
import ZallaNex.IReceiverExtra;
import ZallaNex.ITransmitter;
import ZallaNex.TransmitterAbstractFactory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.telvelix.acl.common.BaseRequestListener;
import com.telvelix.acl.common.SharedPreferencesAuthTokenStorage;
import com.telvelix.acl.model.AccountInfo;
import com.telvelix.acl.model.GrantType;
import com.telvelix.acl.model.OAuthToken;
import com.telvelix.acl.requests.DeviceIdAuthRequest;
import com.telvelix.acl.requests.PhoneAccountInfoRequest;
import com.telvelix.fpdiagnostics.MainActivity;
import com.telvelix.fpdiagnostics.R;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;

import javax.net.ssl.SSLPeerUnverifiedException;

public class TokenUtil {

    /**
     * Name of the preferences file used by every store and load helper below.
     */
    public static final String APP_PREF_NAME = "fpd";

    public interface FetchTokenResults {
        /**
         * Marker passed to callbacks in place of a token when fetching fails; callers compare the
         * result string against it.
         */
        String FAILURE = "FAILURE";
    }

    /**
     * Static, so the whole process shares one current token, written by setCurrentToken and by
     * fetchToken when cache is true.
     */
    private static String ourToken = null;


    public static void setCurrentToken(String token) {
        ourToken = token;
    }

    /**
     * Returns the cached static token and ignores the context argument. The result is null until a
     * token has been set.
     */
    public static String getCurrentTokenFromProvider(Context context) {

        return ourToken;
    }

    private static final String PROTOCOL = "content:";
    private static final String CONTENT_PROVIDER_AUTHORITY = "com.telvelix.phone.provider";
    private static final String CONTENT_PROVIDER_AUTHORITY_OTT = "com.telvelix.ott.provider";
    private static final String USER_TABLE = "USER_TABLE";
    /**
     * Joins the scheme, "//", the authority and the table name into a content URI string. The OTT
     * variant differs only in its authority.
     */
    private static final String USER_TABLE_URI = PROTOCOL + "//" + CONTENT_PROVIDER_AUTHORITY + "/" + USER_TABLE;
    private static final String USER_TABLE_URI_OTT = PROTOCOL + "//" + CONTENT_PROVIDER_AUTHORITY_OTT + "/" + USER_TABLE;

    /**
     * Device-id token fetch. On success it caches the token if asked, hands the token to the
     * callback, starts an account-info request whose success stores the email, and sets use_login
     * to false, so the callback runs before the email is stored. Every failure ends with the
     * callback receiving FAILURE.
     */
    public static void fetchToken(final boolean cache, final Context context, SpiceManager sm, final Passable<Void, String> passable) {


            sm.execute(new DeviceIdAuthRequest(context), new BaseRequestListener<OAuthToken>(context) {
                @Override
                public void onRequestSuccess(OAuthToken oAuthToken) {
                    if(cache) {
                        setCurrentToken(oAuthToken.getAccessToken());
                    }
                    passable.process(oAuthToken.getAccessToken());
                    sm.execute(new PhoneAccountInfoRequest(), new BaseRequestListener<AccountInfo>(context) {
                        @Override
                        public void onRequestSuccess(AccountInfo info) {
                            storeUserName(context, info.getEmail());
                        }
                    });
                    storeUseLogin(context, false);
                }

                @Override
                public void onRequestFailure(SpiceException spiceException) {
                    //check to see if this is SSL cert validation failure
                    try{
                        // Looks two levels down the cause chain. When either cause is missing, the
                        // resulting NullPointerException is caught below and no dialog is shown.
                        if(spiceException.getCause().getCause() instanceof SSLPeerUnverifiedException){
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage(R.string.connection_terminated_dialog_text).setCancelable(false)
                                    .setPositiveButton(context.getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            Intent intent = new Intent(context, MainActivity.class);
                                            //if there is a home screen in current back stack, bring it to the screen
                                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            // Besides clearing the back stack above MainActivity,
                                            // the intent carries EXIT=true.
                                            intent.putExtra("EXIT", true);
                                            context.startActivity(intent);
                                        }
                                    });
                            builder.setTitle(R.string.connection_terminated_dialog_title);
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    }
                    catch(Resources.NotFoundException ex){}
                    catch (NullPointerException ex){}
                    finally {
                            // Placed in finally so the callback gets FAILURE whether or not the
                            // SSL dialog was built, even when building it threw one of the caught
                            // exceptions.
                            passable.process(FetchTokenResults.FAILURE);
                    }
                    // The base listener's failure handling runs after the caller has been told of
                    // the failure.
                    super.onRequestFailure(spiceException);
                }
            });


    }

    /**
     * Password login through the default transmitter. On success it caches the token if asked,
     * starts an account-info request to store the email, sets use_login to true, and then passes
     * the token to the callback. On failure the callback gets FAILURE.
     */
    public static void fetchToken(final boolean cache, final Context context, final SpiceManager sm, String username, String password, final Passable<Void, String> passable) {

        final ITransmitter transmitter = TransmitterAbstractFactory.getDefault();

            transmitter.transmit(new TransmitPathLogin(username, password, GrantType.password), OAuthToken.class, new ABaseReceiver<OAuthToken>() {
                @Override
                public void onReceive(OAuthToken result, IReceiverExtra extra) {
                    if(cache) {
                        setCurrentToken(result.getAccessToken());
                    }
                    // Errors from starting the account-info request are printed and swallowed, so
                    // they cannot stop use_login from being stored or the callback from receiving
                    // the token.
                    try {
                        transmitter.transmit(new TransmitPathAccountInfo(context), new ABaseReceiver<AccountInfo>() {
                            @Override
                            public void onReceive(AccountInfo result, IReceiverExtra extra) {
                                storeUserName(context, result.getEmail());
                            }

                            // An account-info failure leaves the stored email unchanged.
                            @Override
                            public void onFailed(IReceiverExtra extra) {
                                super.onFailed(extra);
                            }
                        });
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                    storeUseLogin(context, true);
                    passable.process(result.getAccessToken());
                }

                @Override
                public void onFailed(IReceiverExtra extra) {
                    passable.process(FetchTokenResults.FAILURE);
                }
            });
    }


    public static void storeUserName(Context context, String username) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREF_NAME, Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString("username", username).apply();
    }

    public static String loadUserName(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREF_NAME, Context.MODE_PRIVATE);
        // Returns null when no email has been stored yet.
        return preferences.getString("username", null);
    }

    public static void storeUseLogin(Context context, boolean use_login) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean("use_login", use_login).apply();
    }

    public static boolean loadUseLogin(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(APP_PREF_NAME, Context.MODE_PRIVATE);
        // Returns false until a password login succeeds; a successful device-id fetch sets it back
        // to false.
        return preferences.getBoolean("use_login", false);
    }

    public static void clearToken(Context context) {
        // Clears the tokens held by the token storage and resets use_login to false.
        new SharedPreferencesAuthTokenStorage(context).clearTokens();
        storeUseLogin(context, false);
    }
}
