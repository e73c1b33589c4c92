/*
 * Builds and caches the diagnostic actions that a device-check screen runs, each as an
 * IActionInvoker that opens a system screen, reads a device value, runs a test or sends a report.
 * Most getters create an anonymous ActionInvokerAbstractBaseLevel15 on their first call and store
 * it in a field, so every later call returns the same object with its stored symbol, rating and
 * text. Invokers consult one another through these getters: store-related validity depends on the
 * internet connection retriever's symbol, and DiagnosisStateReporter polls many invokers into one
 * JSON report that the emailer and sender reuse. Each invoker gets its Context from the Callable
 * passed to the constructor. StoreLauncher joins a store version checker and connection changes to
 * a store-opening action through symbol-change callbacks.
 */
package apiLevel15;

import NetRequest.TransmitPathDiagnosticsInfo;
import NetRequest.TransmitPathHfaDiagnosticsInfo;

import ZallaNex.ABaseReceiver;
import ZallaNex.IReceiverExtra;
import ZallaNex.ITransmitter;
import ZallaNex.TransmitterAbstractFactory;

import Utilties.DialogUtil;
import Utilties.Passable;
import Utilties.TokenUtil;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import zenveTia.ApiManager;
import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;
import zenveTia.Rating;

import com.telvelix.fpdiagnostics.ApnWalkthroughActivity;
import com.telvelix.fpdiagnostics.GcmRegistrationIntentService;
import com.telvelix.fpdiagnostics.R;
import com.telvelix.fpdiagnostics.StringHelper;
import com.google.firebase.crash.FirebaseCrash;
import com.octo.android.robospice.SpiceManager;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public class ActionAdapterLvl15 implements IActionAdapter {

    /**
     * Account type used both to count accounts with AccountManager in getFindGoogleAccounts and as
     * the type handed to the Google account creation invoker. It is public and static, so other
     * classes can read it without an adapter instance.
     */
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    /**
     * Package names that the reporters, launchers, app-info screens and store launchers check or
     * open. getDiagnosticsAppReporter does not use DIAGNOSTICS_PACKAGE_NAME; it reads the running
     * app's own package name. The diagnostics store launcher and version check do use this
     * constant.
     */
    final String MESSAGING_PACKAGE_NAME = "com.telvelix.phone";
    final String STORE_PACKAGE_NAME = "com.android.vending";
    final String MYFP_PACKAGE_NAME = "com.telveLix";
    final String VOICEMAIL_PACKAGE_NAME = "com.telvelix.vvm";
    final String DIAGNOSTICS_PACKAGE_NAME = "com.telvelix.fpdiagnostics";
    final String PLAY_SERVICES_PACKAGE_NAME = "com.google.android.gms";

    /**
     * Key read from Settings.Secure by MobileDataReporter, with 1 as the default when the key is
     * absent. It is protected and not final, so a subclass can assign a different key before the
     * reporter runs.
     */
    protected String MOBILE_DATA_REQUEST = "mobile_data";

    /**
     * Cache fields, one per getter. Each starts null and is filled on the getter's first call, so
     * a null here only means that getter has not run yet. These are package-private, unlike the
     * protected ones further down.
     */
    IActionInvoker mySettingsLauncher, myWifiSettingsLauncher, myAllAppLauncher,
        myMobileNetworkLauncher, myStoreLauncher, myStoreMyTelveLixLauncher,
        myMyFpLauncher, myStoreAppDetailsLauncher, myMyFpAppDetailsLauncher, myFpMessagingAppDetailsLauncher,
        myMessagingLauncher, myStoreFpMessagingLauncher, myVoicemailLauncher, myStoreFpVoicemailLauncher,
        myBatteryChargingStateRetriever, myBatteryGeneralHealthRetriever, myDiagnosticsLauncher,
        myMeidRetriever, myBuildReporter, myBasebandRadioVersion, myProductReporter,
        myMessagingAppReporter, myDiagnosticsAppReporter, myMyTelveLixAppReporter, myVoicemailAppReporter,
        myPhoneTypeReporter, mySoftResetDialer, myHardResetDialer, mySignalStrengthLauncher,
        myPrlProfileSystemLauncher, myConnectionTypeRetriever, myVoicemailAppInfoLauncher,
        myAudioEarSpeakerTest, myAudioLoudSpeakerTest, myAudioMouthMicTest, myAudioLoudMicTest,
        myAudioDisplayLauncher, myAudioSettingsLauncher, myInternetConnectionRetriever, myDisplayLauncher,
        myAudioEarSpeakerVolumeRetriever, myAudioLoudSpeakerVolumeRetriever, myDownloadSpeedTest, myProximityTest,
        myScreenTest, myCheckBatteryLevel, myDiagnosticsVersionCheck, myMessagingVersionCheck, myVoicemailVersionCheck,
        myMyFpVersionCheck, myOpenStoreAppCollection, myMonitorBatteryRecorder, myBatteryMonitorProcedure,
        myDiagnosisStateReporter, myDiagnosisStateEmailer, myDiagnosisStateSender,
        myPushNotificationConnector, myRomVersionReporter, myUptimeReporter, myLanuchApnTutorial, myMyFpCheckLetOpenLauncher,
        myMessageCheckLetOpenLauncher, myShowLoudVolumeUi, myShowEarVolumeUi, myCheckCompatibilityInvoker,
        myDeviceTypeRetriever;
    private IActionInvoker myBluetoothLauncher;
    /**
     * Same caching role as the fields above, but protected, so a subclass adapter can read them or
     * pre-fill them before the matching getter runs.
     */
    protected IActionInvoker myIccidRetriever, myMobileDataReporter, myCreateAccountInvoker,
        myCreateGoogleAccountInvoker, myFindGoogleAccounts, myLaunchSyncAccountSettings;
    private Context myContext;
    /**
     * Called every time a Context is needed rather than stored once. The cached invokers therefore
     * pick up whatever Context the Callable currently returns, without being rebuilt. The same
     * Callable is passed into every invoker this adapter creates.
     */
    protected Callable<Context> myContextCaller;

    IActionInvoker myStorePlayServicesLauncher;

    /**
     * Only stores the Callable. No invoker is built, and no Context is requested, until one of the
     * getters is called.
     */
    public ActionAdapterLvl15(Callable<Context> context) {
        myContextCaller = context;
    }

    /**
     * Open the view, in stores, for the given package name
     */
    void OpenInStore(Context activity, String package_name) {
        String url;
        try {
            activity.getPackageManager().getPackageInfo(STORE_PACKAGE_NAME, 0);
            url = "market://details?id=" + package_name;
        } catch (Exception e) {
            url = "https://play.google.com/store/apps/details?id=" + package_name;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the activity start when the Context is not an Activity, such as the
        // application context. Starting an activity from a non-Activity context without this flag
        // throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Returns true when getApplicationInfo succeeds. Any exception, including the one thrown for a
     * package that is not installed, gives false. Launchers use this in Valid or Update to decide
     * whether their app can be opened.
     */
    boolean CheckApp(Context activity, String package_name) {
        boolean isAvailable = true;
        try {
            activity.getPackageManager().getApplicationInfo(package_name, 0);
        } catch (Exception e) {
            isAvailable = false;
        }

        return isAvailable;

    }

    /**
     * getLaunchIntentForPackage returns null when the package is absent or has no launcher entry.
     * The launchers below check the package with CheckApp in their Valid or Update before this is
     * meant to run.
     */
    void OpenApp(Context activity, String package_name) {
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(package_name);
        activity.startActivity(launchIntent);
    }

    /**
     * Opens the system App info screen for one package. ACTION_APPLICATION_DETAILS_SETTINGS
     * expects the target as a package: URI, for example package:com.android.vending.
     */
    void OpenAppInfo(Context activity, String package_name) {
        Intent i = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.setData(Uri.parse("package:" + package_name));
        activity.startActivity(i);
    }

    /**
     * Returns the installed versionName of the package. When the lookup throws, for example
     * because the package is missing, the localized NotInstalled text is returned instead. The
     * four app reporters can therefore show a readable value without handling exceptions.
     */
    String getVersionNumber(Context activity, final String package_name) {
        String str;
        try {
            str = activity.getPackageManager().getPackageInfo(package_name, 0).versionName;
        } catch (Exception e) {
            str = activity.getString(R.string.NotInstalled);
        }
        return str;
    }

    /**
     * As an action, dials a number with displayed pop up.
     */
    void DialNumber(Context activity, final String the_number) {
        // Shows a prompt instead of calling right away. Even after OK, ACTION_DIAL only fills in
        // the dialer, so the user still has to press call. PleaseDialFormat is formatted with the
        // number as its single argument.
        AlertDialog dialog_box = new AlertDialog.Builder(activity).create();
        String dialer_statement = activity.getString(R.string.PleaseDialFormat);
        dialer_statement = String.format(dialer_statement, the_number);
        dialog_box.setMessage(dialer_statement);
        // A single listener serves both buttons. It starts the dialer only when which is
        // BUTTON_POSITIVE, and it dismisses the dialog for either button. The number travels
        // through the listener's dictionary under the key number.
        AOnClickListener button_ok = new AOnClickListener(activity) {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    String phone_number = (String) getDict().get("number");
                    // fromParts encodes the '#' signs, which would otherwise start a URI fragment.
                    Uri number = Uri.fromParts("tel", phone_number, null);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    getActivity().startActivity(callIntent);
                }
                dialog.dismiss();
            }
        };
        // The number must be in the dictionary before the dialog is shown, because onClick reads
        // it back from there by key.
        button_ok.getDict().put("number", the_number);
        dialog_box.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(android.R.string.ok), button_ok);
        // Cancel reuses the same listener. Its which value is BUTTON_NEGATIVE, so it only
        // dismisses the dialog.
        dialog_box.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(android.R.string.cancel), button_ok);
        dialog_box.setCancelable(true);

        // Showing can throw, for example when the Context cannot host a window. The exception is
        // logged and swallowed, so the caller continues and no dialog appears.
        try {
            dialog_box.show();
        } catch (Exception e) {
            Log.e("FDA", "Catch Exception");
            e.printStackTrace();
        }
    }

    @Override
    public IActionInvoker getSettingsLauncher() {
        // This getter shows the pattern most getters below follow. The anonymous invoker is built
        // once, named by its system-name string, and returned from the cache afterwards. Here
        // Invoke opens the main system Settings screen.
        if (mySettingsLauncher == null)
            mySettingsLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "settings_launcher") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    getContext().startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));

                }
            };
        return mySettingsLauncher;
    }

    @Override
    public IActionInvoker getWifiLauncher() {
        if (myWifiSettingsLauncher == null)
            myWifiSettingsLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "wifi_launcher") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);

                    getContext().startActivity(intent);
                }
            };
        return myWifiSettingsLauncher;
    }

    @Override
    public IActionInvoker getMeidRetriever() {
        // The TelephonyManager is fetched in the instance initializer, so getContext must return a
        // usable Context when this getter first runs. RetrieveInfo re-reads the id and formats it
        // for display. PollTestResults re-reads it and returns it unformatted, which is the form
        // DiagnosisStateReporter stores in the report.
        if (myMeidRetriever == null)
            myMeidRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller, "meid_retriever") {
                private String meid;
                private final TelephonyManager tele_manager;

                {
                    tele_manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    meid = tele_manager.getDeviceId();
                    setRetrieveInfo(meid);
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    Invoke();
                    // Grouped by three for display.
                    return StringHelper.Delimit(super.RetrieveInfo(), 3, ".");
                }

                @Override
                public String PollTestResults() {
                    Invoke();
                    return super.RetrieveInfo();
                }
            };
        return myMeidRetriever;
    }

    @Override
    public IActionInvoker getBuildReporter() {
        // Returns Build.VERSION.RELEASE directly each time, for example 4.0.3. No value is stored,
        // so there is no need to call Invoke first.
        if (myBuildReporter == null)
            myBuildReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "build_reporter") {
                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    return Build.VERSION.RELEASE;
                }
            };
        return myBuildReporter;
    }

    @Override
    public IActionInvoker getBasebandRadioReporter() {
        if (myBasebandRadioVersion == null)
            myBasebandRadioVersion = new ActionInvokerAbstractBaseLevel15(myContextCaller, "baseband_radio_reporter") {
                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // Build.getRadioVersion can return null while the radio version is not yet
                    // known. This reporter then hands that null on unchanged.
                    return Build.getRadioVersion();
                }
            };
        return myBasebandRadioVersion;
    }

    @Override
    public IActionInvoker getProductReporter() {
        if (myProductReporter == null)
            myProductReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "product_reporter") {
                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // Example: brand samsung and model GT-I9300 give SAMSUNG GT-I9300. The mobile
                    // network launcher compares this exact text against a product list, and the
                    // reset dialers search it for a model word. Changing the format affects both
                    // of those checks.
                    return Build.BRAND.toUpperCase() + " " + Build.MODEL;
                }
            };
        return myProductReporter;
    }

    @Override
    public IActionInvoker getMessagingAppReporter() {
        if (myMessagingAppReporter == null)
            myMessagingAppReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "messaging_app_reporter") {
                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    return getVersionNumber(getContext(), MESSAGING_PACKAGE_NAME);
                }
            };
        return myMessagingAppReporter;
    }

    @Override
    public IActionInvoker getDiagnosticsAppReporter() {
        if (myDiagnosticsAppReporter == null)
            myDiagnosticsAppReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "diagnostics_app_reporter") {
                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // Uses the running app's own package name, so it reports the version of
                    // whatever package this code is built into.
                    return getVersionNumber(getContext(), getContext().getPackageName());
                }
            };
        return myDiagnosticsAppReporter;
    }

    @Override
    public IActionInvoker getMyTelveLixAppReporter() {
        if (myMyTelveLixAppReporter == null)
            myMyTelveLixAppReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "myfreedompop_app_reporter") {
                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    return getVersionNumber(getContext(), MYFP_PACKAGE_NAME);
                }
            };
        return myMyTelveLixAppReporter;
    }

    @Override
    public IActionInvoker getVoicemailAppReporter() {
        if (myVoicemailAppReporter == null)
            myVoicemailAppReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "voicemail_app_reporter") {
                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    return getVersionNumber(getContext(), VOICEMAIL_PACKAGE_NAME);
                }
            };
        return myVoicemailAppReporter;
    }

    @Override
    public IActionInvoker getPhoneTypeReporter() {
        if (myPhoneTypeReporter == null)
            myPhoneTypeReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "phone_type_reporter") {
                private final TelephonyManager telephony_manager;

                {
                    telephony_manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                }

                @Override
                public String getSymbol() {
                    String ret;
                    // Reads the phone type on every call rather than caching it. A phone type the
                    // switch does not list becomes UNKNOWN.
                    switch (telephony_manager.getPhoneType()) {
                        case TelephonyManager.PHONE_TYPE_NONE:
                            ret = PHONE_TYPE_NONE;
                            break;
                        case TelephonyManager.PHONE_TYPE_GSM:
                            ret = PHONE_TYPE_GSM;
                            break;
                        case TelephonyManager.PHONE_TYPE_CDMA:
                            ret = PHONE_TYPE_CDMA;
                            break;
                        case TelephonyManager.PHONE_TYPE_SIP:
                            ret = PHONE_TYPE_SIP;
                            break;
                        default:
                            ret = UNKNOWN;
                    }
                    return ret;
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    String display_text = null;
                    // Each value getSymbol can return has its own case here, so the empty default
                    // branch is not reached from getSymbol's output.
                    switch (getSymbol()) {
                        case PHONE_TYPE_NONE:
                            display_text = getContext().getString(R.string.NotPhone);
                            break;
                        case PHONE_TYPE_GSM:
                            display_text = getContext().getString(R.string.GsmPhone);
                            break;
                        case PHONE_TYPE_SIP:
                            display_text = getContext().getString(R.string.SipPhone);
                            break;
                        case PHONE_TYPE_CDMA:
                            display_text = getContext().getString(R.string.CdmaPhone);
                            break;
                        case UNKNOWN:
                            display_text = getContext().getString(R.string.Unknown);
                            break;
                        default:
                    }
                    return display_text;
                }
            };
        return myPhoneTypeReporter;
    }

    @Override
    public IActionInvoker getMobileNetworkLauncher() {
        if (myMobileNetworkLauncher == null)
            myMobileNetworkLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "mobile_network_launcher") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    getContext().startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
                }

                @Override
                public boolean Valid() {
                    // The resource is split on commas without trimming. Example: with the list A
                    // 1,B 2 and product B 2, Valid sets DeviceIncompatible and returns false. An
                    // entry written as " B 2", with a leading space, would not match.
                    String[] products = getContext().getString(R.string.SysMobileNetworkInvalidProducts).split(",");
                    String product_reported = getProductReporter().RetrieveInfo();
                    String incompatible = getContext().getString(R.string.DeviceIncompatible);
                    for (String product : products) {
                        if (product.equals(product_reported)) {
                            setValidationErrorInfo(incompatible);
                            return false;
                        }
                    }
                    return true;
                }
            };
        return myMobileNetworkLauncher;
    }

    @Override
    public IActionInvoker getBluetoothLauncher() {
        if (myBluetoothLauncher == null)
            myBluetoothLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "bluetooth_launcher") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    getContext().startActivity(intent);
                }
            };
        return myBluetoothLauncher;
    }

    @Override
    public IActionInvoker getAllAppsLauncher() {
        if (myAllAppLauncher == null)
            myAllAppLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "all_apps_launcher") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    getContext().startActivity(new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS));
                }
            };
        return myAllAppLauncher;
    }

    @Override
    public IActionInvoker getMyFpAppDetailsLauncher() {
        if (myMyFpAppDetailsLauncher == null)
            myMyFpAppDetailsLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "myfp_app_details_lanucher") {

                @Override
                public boolean Valid() {
                    boolean store_valid = getStoreLauncher().Valid();
                    if (!store_valid && getStoreLauncher().ValidationSymbol() == INTERNET_OFFLINE) {
                        // Being offline does not block opening the app details.
                        store_valid = true;
                    }
                    return store_valid;
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    OpenAppInfo(getContext(), MYFP_PACKAGE_NAME);
                }
            };
        return myMyFpAppDetailsLauncher;
    }

    @Override
    public IActionInvoker getStoreMyFpLauncher() {
        return null;
    }

    @Override
    public IActionInvoker getStorePlayServicesLauncher() {
        if (myStorePlayServicesLauncher == null)
            myStorePlayServicesLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "store_play_services_launcher") {
                String mesNoInternet;

                public void Init() {
                    mesNoInternet = getContext().getString(R.string.ConnectionError);

                }

                // The connection part reads the internet retriever's last symbol and does not
                // refresh it. In the return line the store launcher's Valid is evaluated first, so
                // its side effects run even when the device is offline.
                public boolean Valid() {
                    boolean connected = true;
                    if (getInternetConnectionRetriever().getSymbol() != INTERNET_ONLINE) {
                        setValidationErrorInfo(mesNoInternet);
                        connected = false;
                    } else setValidationErrorInfo(null);
                    return getStoreLauncher().Valid() && connected;
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    OpenInStore(getContext(), PLAY_SERVICES_PACKAGE_NAME);
                }

            };
        return myStorePlayServicesLauncher;
    }

    @Override
    public IActionInvoker getFpMessagingAppDetailsLauncher() {
        if (myFpMessagingAppDetailsLauncher == null)
            myFpMessagingAppDetailsLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "fpmessaging_app_details_launcher") {
                @Override
                public boolean Valid() {
                    return getMessagingLauncher().Valid();
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    OpenAppInfo(getContext(), MESSAGING_PACKAGE_NAME);
                }
            };
        return myFpMessagingAppDetailsLauncher;
    }

    @Override
    public IActionInvoker getStoreAppDetailsLauncher() {
        if (myStoreAppDetailsLauncher == null)
            myStoreAppDetailsLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "store_app_details_launcher") {
                @Override
                public boolean Valid() {
                    boolean store_valid = getStoreLauncher().Valid();
                    if (!store_valid && getStoreLauncher().ValidationSymbol() == INTERNET_OFFLINE) {
                        // Being offline does not block opening the app details.
                        store_valid = true;
                    }
                    return store_valid;
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    OpenAppInfo(getContext(), STORE_PACKAGE_NAME);
                }
            };
        return myStoreAppDetailsLauncher;
    }

    @Override
    public IActionInvoker getMyFpLauncher() {
        if (myMyFpLauncher == null)
            myMyFpLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "myfp_launcher") {
                boolean myIsAvailable;
                String mesConnectionError;

                public void Init() {
                    getInternetConnectionRetriever().Invoke();
                    mesConnectionError = getContext().getString(R.string.ConnectionError);
                }

                public void Update() throws UnsupportedOperationException {
                    myIsAvailable = CheckApp(myActivity, MYFP_PACKAGE_NAME);
                }

                @Override
                public void DebugCatch() {
                    Log.d("", "");
                }

                @Override
                public boolean Valid() {
                    return myIsAvailable;
                }

                @Override
                public void Invoke() {
                    OpenApp(getContext(), MYFP_PACKAGE_NAME);
                }
            };
        return myMyFpLauncher;
    }

    @Override
    public IActionInvoker getStoreLauncher() {
        if (myStoreLauncher == null)
            myStoreLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "store_launcher") {
                boolean myIsAvailable;
                String mesConnectionError;

                public void Init() {
                    getInternetConnectionRetriever().Invoke();
                    mesConnectionError = getContext().getString(R.string.ConnectionError);
                }

                public void Update() throws UnsupportedOperationException {
                    myIsAvailable = CheckApp(myActivity, STORE_PACKAGE_NAME);
                }

                @Override
                public void DebugCatch() {
                    Log.d("", "");
                }

                @Override
                public boolean Valid() {
                    // Reads the connection symbol left by the retriever's last Invoke. When that
                    // symbol is not online, the retriever is invoked again so later checks see a
                    // fresh state. The offline symbol and the connection error text are recorded
                    // for dependents such as the app-details launchers. Example: store installed
                    // but offline gives false with the symbol INTERNET_OFFLINE.
                    boolean connected = getInternetConnectionRetriever().getSymbol() == INTERNET_ONLINE;
                    if (!connected) {
                        getInternetConnectionRetriever().Invoke();
                        setValidationSymbol(INTERNET_OFFLINE);
                        setProcedureInfo(mesConnectionError);
                    } else setProcedureInfo(null);
                    return myIsAvailable && connected;
                }

                @Override
                public void Invoke() {
                    OpenApp(getContext(), STORE_PACKAGE_NAME);
                }
            };
        return myStoreLauncher;
    }

    @Override
    public IActionInvoker getConnectionTypeRetriever() {
        if (myConnectionTypeRetriever == null)
            myConnectionTypeRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller, "connection_type_retriever") {
                final private ConnectivityManager cm;

                {
                    cm = (ConnectivityManager) getContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // The ConnectivityManager was fetched when this invoker was built.
                    // getActiveNetworkInfo returns null when there is no default network, which
                    // leads to the NONE branch below.
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    String retrieve_info;
                    if (info != null && info.isConnected()) {
                        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                            retrieve_info = getString(R.string.WIFI);
                            setRetrieveInfo(retrieve_info);
                            setRating(Rating.Perfect);
                            setSymbol(CONNECTION_WIFI);
                        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                            int networkType = info.getSubtype();
                            switch (networkType) {
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                    retrieve_info = getString(R.string.MOBILE_2G);
                                    setRating(Rating.Unacceptable);
                                    setSymbol(CONNECTION_2G);
                                    setRetrieveInfo(retrieve_info);
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    retrieve_info = getString(R.string.MOBILE_3G);
                                    setRetrieveInfo(retrieve_info);
                                    setSymbol(CONNECTION_3G);
                                    setRating(Rating.Good);
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    retrieve_info = getString(R.string.MOBILE_LTE);
                                    setRetrieveInfo(retrieve_info);
                                    setRating(Rating.Perfect);
                                    setSymbol(CONNECTION_LTE);
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                                default:
                                    this.setRating(Rating.Unacceptable);
                                    retrieve_info = getString(R.string.UNKNOWN);
                                    setRetrieveInfo(retrieve_info);
                                    setSymbol(CONNECTION_UNKNOWN);
                                    break;
                            }
                        } else {
                            // A connected network that is neither wifi nor mobile returns the
                            // literal UNKNOWN. This branch does not set the stored text, rating or
                            // symbol, so those keep the previous call's values.
                            retrieve_info = "UNKNOWN";
                        }

                    } else {
                        retrieve_info = getString(R.string.NONE);
                        setRetrieveInfo(retrieve_info);
                        setRating(Rating.Unacceptable);
                        setSymbol(CONNECTION_NONE);
                    }
                    return retrieve_info;
                }
            };
        return myConnectionTypeRetriever;
    }

    @Override
    public IActionInvoker getMessagingLauncher() {
        if (myMessagingLauncher == null)
            myMessagingLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "messaging_launcher") {
                @Override
                public boolean Valid() {
                    return CheckApp(myActivity, MESSAGING_PACKAGE_NAME);
                }

                @Override
                public void Invoke() {
                    OpenApp(getContext(), MESSAGING_PACKAGE_NAME);
                }
            };
        return myMessagingLauncher;
    }


    /**
     * Calls the Callable on each request. If the Callable throws, the exception is reported
     * through Firebase Crash and null is returned, so callers of this method must cope with a null
     * Context.
     */
    public Context getContext() {
        Context context;
        try {
            context = myContextCaller.call();
        } catch (Exception e) {
            FirebaseCrash.report(e);
            context = null;
        }
        return context;
    }

    /**
     * Stores the Context in myContext only. It does not change what getContext returns, because
     * getContext always asks myContextCaller.
     */
    public void setContext(Context context){
        myContext = context;
    }

    @Override
    public IActionInvoker DiagnosticsStoreLauncher() {
        if (myDiagnosticsLauncher == null)
            myDiagnosticsLauncher = new StoreLauncher(myContextCaller,
                    true, DiagnosticsVersionCheck(), DIAGNOSTICS_PACKAGE_NAME, "store_diagnostic_launcher");
        return myDiagnosticsLauncher;
    }

    @Override
    public IActionInvoker getStoreFpMessagingLauncher() {
        if (myStoreFpMessagingLauncher == null)
            myStoreFpMessagingLauncher = new StoreLauncher(myContextCaller,
                    true, MessagingVersionCheck(), MESSAGING_PACKAGE_NAME, "store_messaging_launcher");
        return myStoreFpMessagingLauncher;
    }

    @Override
    public IActionInvoker getStoreFpVoicemailLauncher() {
        if (myStoreFpVoicemailLauncher == null)
            myStoreFpVoicemailLauncher = new StoreLauncher(myContextCaller,
                    true, VoicemailVersionCheck(), VOICEMAIL_PACKAGE_NAME, "store_voice_Launcher");
        return myStoreFpVoicemailLauncher;
    }

    @Override
    public IActionInvoker getStoreMyTelveLixLauncher() {
        if (myStoreMyTelveLixLauncher == null)
            myStoreMyTelveLixLauncher = new StoreLauncher(myContextCaller,
                    true, MyFpVersionCheck(), MYFP_PACKAGE_NAME, "store_myTelveLix_launcher");
        return myStoreMyTelveLixLauncher;
    }



    @Override
    public IActionInvoker getFpVoicemailAppInfoLauncher() {
        if (myVoicemailAppInfoLauncher == null)
            myVoicemailAppInfoLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "fpvoicemail_app_info_launcher") {
                boolean myIsAvailable;

                public boolean Valid() {
                    return getVoicemailLauncher().Valid();
                }


                @Override
                public void Invoke() {
                    OpenAppInfo(getContext(), VOICEMAIL_PACKAGE_NAME);
                }

            };
        return myVoicemailAppInfoLauncher;
    }

    @Override
    public IActionInvoker getIccidRetriever() {
        if (myIccidRetriever == null)
            myIccidRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller, "iccid_retriever") {
                String myIccid;

                private final TelephonyManager tele_manager;
                @SuppressWarnings("FieldCanBeLocal")
                String no_sim;

                {
                    tele_manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    no_sim = getActivity().getString(R.string.no_sim);
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    String iccid = null;
                    if (tele_manager != null)
                        iccid = tele_manager.getSimSerialNumber();
                    // Stored text is written only when a serial is present. If the SIM is later
                    // removed, the earlier summary stays stored rather than being cleared.
                    if (tele_manager != null && iccid != null) {
                        final StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("Slot 1\n").append(" Id: ").append(StringHelper.Delimit(iccid, 5, ".") + "\n").append(" Carrier: ").append(tele_manager.getSimOperatorName() + "\n").append(" Display: ").append(tele_manager.getNetworkOperatorName());
                        setRetrieveInfo(stringBuilder.toString());
                    }

                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    Invoke();
                    String iccid = super.RetrieveInfo();
                    // RetrieveInfo shows the localized no-SIM text when nothing has been stored.
                    // PollTestResults returns the raw stored value, which may be null.
                    // JSONObject.put with a null value removes the key, so the report then has no
                    // iccid entry.
                    if (iccid == null) iccid = no_sim;
                    return iccid;
                }

                @Override
                public String PollTestResults() {
                    Invoke();
                    return super.RetrieveInfo();
                }
            };
        return myIccidRetriever;
    }

    @Override
    public IActionInvoker getBatteryGeneralHealthRetriever() {
        if (myBatteryGeneralHealthRetriever == null)
            myBatteryGeneralHealthRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller, "battery_general_health_retriever") {

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last
                    // sticky battery intent without leaving a receiver registered. This is a cheap
                    // way to read the current battery state.
                    Intent intent = getContext().registerReceiver(null, new IntentFilter(
                            Intent.ACTION_BATTERY_CHANGED));
                    // A missing health extra gives -1 and falls to the default branch. That branch
                    // returns the literal UNKNOWN, with an Unacceptable rating and an empty
                    // symbol.
                    int state = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                    String ret;
                    String sym = "";
                    Rating current_rating = Rating.Perfect;

                    switch (state) {
                        case BatteryManager.BATTERY_HEALTH_COLD:
                            sym = BATTERY_COLD;
                            ret = getString(R.string.cold_c);
                            current_rating = Rating.Unacceptable;
                            break;
                        case BatteryManager.BATTERY_HEALTH_DEAD:
                            sym = BATTERY_DEAD;
                            ret = getString(R.string.dead_c);
                            current_rating = Rating.Unacceptable;
                            break;
                        case BatteryManager.BATTERY_HEALTH_GOOD:
                            ret = myActivity.getString(R.string.good_c);
                            sym = BATTERY_GOOD;
                            break;
                        case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                            ret = getString(R.string.overheating_c);
                            sym = BATTERY_OVERHEAT;
                            break;
                        case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                            sym = BATTERY_OVER_VOLTAGE;
                            ret = getString(R.string.over_voltage_c);
                            current_rating = Rating.Unacceptable;
                            break;
                        default:
                            ret = "UNKNOWN";
                            current_rating = Rating.Unacceptable;
                            break;
                    }
                    setRating(current_rating);
                    setSymbol(sym);
                    return ret;
                }
            };
        return myBatteryGeneralHealthRetriever;
    }

    @Override
    public IActionInvoker getBatteryChargingStateRetriever() {
        if (myBatteryChargingStateRetriever == null)
            myBatteryChargingStateRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller,
                    "battery_charging_state_retriever") {

                @Override
                public void Invoke() throws UnsupportedOperationException {

                    Intent intent = getContext().registerReceiver(null, new IntentFilter(
                            Intent.ACTION_BATTERY_CHANGED));
                    int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                    Rating current_rating = Rating.Perfect;
                    String ret;
                    String symbol = UNKNOWN;
                    switch (state) {
                        case BatteryManager.BATTERY_STATUS_CHARGING:
                            ret = getString(R.string.recharging_c);
                            symbol = RECHARGE_CHARGING;
                            break;
                        case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            ret = getString(R.string.discharging_c);
                            symbol = RECHARGE_DISCHARGING;
                            current_rating = Rating.Good;
                            break;
                        case BatteryManager.BATTERY_STATUS_FULL:
                            ret = getString(R.string.full_c);
                            symbol = RECHARGE_FULL;
                            break;
                        case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                            ret = getString(R.string.not_charging_c);
                            symbol = RECHARGE_NOT_CHARGING;
                            current_rating = Rating.Unacceptable;
                            break;
                        // A status of unknown keeps the symbol at its initial UNKNOWN, because
                        // this case does not assign one.
                        case BatteryManager.BATTERY_STATUS_UNKNOWN:
                            ret = getString(R.string.unknown_c);
                            current_rating = Rating.Unacceptable;
                            break;
                        default:
                            ret = "UNKNOWN";
                            current_rating = Rating.Unacceptable;
                    }
                    setRetrieveInfo(ret);
                    setRating(current_rating);
                    // The symbol is the state's RECHARGE_ constant, whatever the device language.
                    setSymbol(symbol);

                }

                public void Update() throws UnsupportedOperationException {
                    Invoke();
                }

                @Override
                public Rating getRating() {
                    return super.getRating();
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    return super.RetrieveInfo();
                }
            };
        return myBatteryChargingStateRetriever;

    }

    @Override
    public IActionInvoker getAudioMouthMicTest() {
        if (myAudioMouthMicTest == null) {
            myAudioMouthMicTest =  new MicTestProcedureLvl15(myContextCaller, MicTestProcedureLvl15.MIC_VOICE);
            myAudioMouthMicTest.setPollTestResultsUntested();
        }
        return myAudioMouthMicTest;
    }

    @Override
    public IActionInvoker getAudioLoudMicTest() {
        if (myAudioLoudMicTest == null) {
            myAudioLoudMicTest =  new MicTestProcedureLvl15(myContextCaller, MicTestProcedureLvl15.MIC_LOUD);
            myAudioLoudMicTest.setPollTestResultsUntested();
        }
        return myAudioLoudMicTest;
    }

    @Override
    public IActionInvoker getAudioLoudSpeakerTest() {
        if (myAudioLoudSpeakerTest == null) {
            myAudioLoudSpeakerTest =  new SpeakerTestProcedureLvl15(myContextCaller, SpeakerTestProcedureLvl15.STREAM_OUT_LOUD);
            myAudioLoudSpeakerTest.setPollTestResultsUntested();
        }
        return myAudioLoudSpeakerTest;
    }

    @Override
    public IActionInvoker getAudioEarSpeakerTest() {
        if (myAudioEarSpeakerTest == null) {
            myAudioEarSpeakerTest =  new SpeakerTestProcedureLvl15(myContextCaller, SpeakerTestProcedureLvl15.STREAM_OUT_EAR);
            myAudioEarSpeakerTest.setPollTestResultsUntested();
        }
        return myAudioEarSpeakerTest;
    }

    @Override
    public IActionInvoker getSoftResetDialer() {
        if (mySoftResetDialer == null)
            mySoftResetDialer = new ActionInvokerAbstractBaseLevel15(myContextCaller, "soft_reset_dialer") {
                @Override
                public void Invoke() {
                    // The same product test picks which form of the code to dial: the star-hash
                    // wrapped form for a matching product, the double-hash form otherwise.
                    // DialNumber then shows the confirmation prompt.
                    boolean nexus = getProductReporter().RetrieveInfo().contains("Nexus");
                    if (!nexus)
                        DialNumber(getContext(), "##72786#");
                    else
                        DialNumber(getContext(), "*#*#72786#*#*");
                }

                @Override
                public boolean Valid() {
                    boolean valid = true;
                    boolean nexus = getProductReporter().RetrieveInfo().contains("Nexus");
                    boolean is_phone = getDeviceTypeRetriever().getSymbol().equals(DEVICE_TYPE_PHONE);
                    boolean cdma = getPhoneTypeReporter().getSymbol().equals(PHONE_TYPE_CDMA);
                    if (!(is_phone && (cdma || nexus))) {
                        setValidationErrorInfo(getContext().getString(R.string.DeviceIncompatible));
                        valid = false;
                    }
                    return valid;
                }
            };
        return mySoftResetDialer;
    }

    @Override
    public IActionInvoker getHardResetDialer() {
        if (myHardResetDialer == null)
            myHardResetDialer = new ActionInvokerAbstractBaseLevel15(myContextCaller, "hard_reset_dialer") {
                @Override
                public void Invoke() {
                    boolean nexus = getProductReporter().RetrieveInfo().contains("Nexus");
                    if (!nexus)
                        DialNumber(getContext(), "##786#");
                    else DialNumber(getContext(), "*#*#786#*#*");
                }


                @Override
                public boolean Valid() {
                    boolean valid = true;
                    boolean nexus = getProductReporter().RetrieveInfo().contains("Nexus");
                    boolean is_phone = getDeviceTypeRetriever().getSymbol().equals(DEVICE_TYPE_PHONE);
                    boolean cdma = getPhoneTypeReporter().getSymbol().equals(PHONE_TYPE_CDMA);
                    if (!(is_phone && (cdma || nexus))) {
                        setValidationErrorInfo(getContext().getString(R.string.DeviceIncompatible));
                        valid = false;
                    }
                    return valid;
                }
            };
        return myHardResetDialer;
    }

    @Override
    public IActionInvoker getAudioLoudSpeakerVolumeRetriever() {
        if (myAudioLoudSpeakerVolumeRetriever == null)
            myAudioLoudSpeakerVolumeRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller, "audio_load_speaker_volume_retriever") {
                private final AudioManager audioManager;

                {
                    audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                }

                @Override
                public void Init() {

                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {

                    // getIntResult both updates the rating and returns the percentage, so each
                    // display refreshes the rating too. Example output: 33%.
                    return String.valueOf(getIntResult()) + "%";
                }

                int getVolumeLevelPercentage() {
                    int current_volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // get your current volume
                    int max_volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    // Integer arithmetic truncates the result. Example: volume 4 of a maximum of
                    // 15 gives 400/15 = 26, which is rated Unacceptable; 5 of 15 gives 33, which
                    // is rated Perfect.
                    return (current_volume * 100) / max_volume;
                }

                @Override
                public int getIntResult() {
                    Rating rating = Rating.Perfect;
                    int volume_level = getVolumeLevelPercentage();
                    if (volume_level <= 29) rating = Rating.Unacceptable;
                    setRating(rating);
                    return getVolumeLevelPercentage();
                }
            };
        return myAudioLoudSpeakerVolumeRetriever;

    }

    @Override
    public IActionInvoker getAudioEarSpeakerVolumeRetriever() {
        if (myAudioEarSpeakerVolumeRetriever == null)
            myAudioEarSpeakerVolumeRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller, "audio_ear_speaker_volume_retriever") {
                private AudioManager audioManager;
                private TelephonyManager manager;
                boolean myAvailable;

                @Override
                public void Init() {
                    // audioManager is assigned only here, so Init must run before any volume read.
                    // A device whose phone type is NONE is marked unavailable, rated Unacceptable
                    // and given the text Not available.
                    myAvailable = true;
                    audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
                    manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    myAvailable = manager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
                    if (!myAvailable) {
                        setRating(Rating.Unacceptable);
                        setValidationErrorInfo("Not available");
                    }
                }

                @Override
                public boolean Valid() {
                    return myAvailable;
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {

                    return String.valueOf(getIntResult()) + "%";
                }

                int getVolumeLevelPercentage() {
                    int current_volume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL); // get your current volume
                    int max_volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                    // Example: voice call volume 2 of 7 gives 200/7 = 28, which is Unacceptable; 3
                    // of 7 gives 42, which is Perfect.
                    return (current_volume * 100) / max_volume;
                }

                @Override
                public int getIntResult() {
                    Rating rating = Rating.Perfect;
                    int volume_level = getVolumeLevelPercentage();
                    if (volume_level <= 29) rating = Rating.Unacceptable;
                    setRating(rating);
                    return volume_level;
                }
            };
        return myAudioEarSpeakerVolumeRetriever;
    }


    @Override
    public IActionInvoker getAudioSettingsLauncher() {
        if (myAudioSettingsLauncher == null)
            myAudioSettingsLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "audio_settings_launcher") {
                @Override
                public void Invoke() {
                    getContext().startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
                }
            };
        return myAudioSettingsLauncher;
    }

    @Override
    public IActionInvoker getAudioDisplayLauncher() {
        if (myAudioDisplayLauncher == null)
            myAudioDisplayLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "audio_display_launcher") {
                @Override
                public void Invoke() {
                    getContext().startActivity(new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS));
                }
            };
        return myAudioDisplayLauncher;
    }

    @Override
    public IActionInvoker getDisplayLauncher()  {
        if (myDisplayLauncher == null)
            myDisplayLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "display_launcher") {
                @Override
                public void Invoke() {
                    getContext().startActivity(new Intent(android.provider.Settings.ACTION_DISPLAY_SETTINGS));
                }
            };
        return myDisplayLauncher;
    }

    @Override
    public IActionInvoker getPrlProfileUpdateLauncher() {
        if (myPrlProfileSystemLauncher == null)
            myPrlProfileSystemLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "prl_profile_update_launcher") {
                @Override
                public void Invoke() {
                    // The component may not exist on a given device, in which case startActivity
                    // throws. The exception is printed and swallowed, so nothing opens and the
                    // caller continues.
                    try {
                        Intent new_intent = new Intent();
                        new_intent.setComponent(new ComponentName("com.android.settings",
                                "com.android.settings.deviceinfo.UpdatingSystem"));
                        getContext().startActivity(new_intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        return myPrlProfileSystemLauncher;
    }

    @Override
    public IActionInvoker getSignalStrengthRetriever() {
        if (mySignalStrengthLauncher == null)
            mySignalStrengthLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "signal_strength_retriever") {
                private TelephonyManager telephony_manager;
                int cdma_strength, gsm_strength, evdo_strength;

                @Override
                public void Init() {
                    telephony_manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                    telephony_manager.listen(new PhoneStateListener() {
                        @Override
                        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                            super.onSignalStrengthsChanged(signalStrength);
                            // A non-GSM update refreshes only the CDMA and EVDO values, and a GSM
                            // update refreshes only the GSM value. Values from the other family
                            // stay as they were last set.
                            if (!signalStrength.isGsm()) {
                                cdma_strength = signalStrength.getCdmaDbm();
                                evdo_strength = signalStrength.getEvdoDbm();
                            } else {
                                gsm_strength = signalStrength.getGsmSignalStrength();
                            }
                        }
                    }, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    String signal_return = SIGNAL_NONE;
                    String output = null;
                    Rating current_rating = Rating.Perfect;
                    int signal;

                    if (getPhoneTypeReporter().getSymbol().equals(PHONE_TYPE_CDMA)) {
                        // The less negative dBm is the stronger signal. Example: EVDO -80 and CDMA
                        // -95 give -80.
                        if (evdo_strength > cdma_strength) signal = evdo_strength;
                        else signal = cdma_strength;
                    } else {
                        // GSM strength is in ASU (0 to 31); 3GPP gives dBm = 2 x ASU - 113.
                        signal = 2 * gsm_strength - 113;
                    }
                    // The thresholds are in dBm, and a later branch overrides an earlier one.
                    // Examples: -105 gives POOR and Unacceptable, -90 gives FAIR and Fair, -80
                    // gives GOOD and Good, and -60 gives GREAT. The GREAT branch does not change
                    // the rating, so it stays Good.
                    if (signal <= -100) {
                        output = getString(R.string.poor_c);
                        signal_return = SIGNAL_POOR;
                        current_rating = Rating.Unacceptable;
                    } if (signal > -100) {
                        output = getString(R.string.fair_c);
                        signal_return = SIGNAL_FAIR;
                        current_rating = Rating.Fair;
                    }
                    if (signal > -85) {
                        output = getString(R.string.good_c);
                        signal_return = SIGNAL_GOOD;
                        current_rating = Rating.Good;
                    }
                    if (signal > -70) {
                        output = getString(R.string.great_c);
                        signal_return = SIGNAL_GREAT;
                    }
                    // A GSM strength of 99 is reported as great.
                    if (gsm_strength == 99) {
                        output = getString(R.string.great_c);
                        signal_return = SIGNAL_GREAT;
                    }

                    // The poll result joins the symbol and the dBm value with a space, for example
                    // SIGNAL_GOOD followed by -73. The stored text is the localized label.
                    setPollTestResults(signal_return + " " + signal);
                    setRating(current_rating);
                    setRetrieveInfo(output);
                    return output;
                }
            };
        return mySignalStrengthLauncher;
    }

    @Override
    public IActionInvoker getInternetConnectionRetriever() {
        if (myInternetConnectionRetriever == null)
            myInternetConnectionRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller, "internet_connection_retriever") {

                private final ConnectivityManager cm;
                {
                    cm = (ConnectivityManager) getContext().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
                }

                @Override
                public void Invoke() {
                    String network_state = INTERNET_OFFLINE;
                    String retrieve_info = "";
                    Rating new_rating = Rating.Unacceptable;

                    final NetworkInfo netInfo = cm.getActiveNetworkInfo();
                    // With no active network, info is the Offline text, and procedure info and
                    // symbol are the token OFFLINE.
                    if (netInfo == null) {
                        setRating(new_rating);
                        retrieve_info = getString(R.string.offline_c);
                        network_state = INTERNET_OFFLINE;
                        setRetrieveInfo(retrieve_info);
                        setProcedureInfo(network_state);
                        setSymbol(network_state);
                    } else {
                        NetworkInfo.DetailedState detailed_state = netInfo.getDetailedState();
                        switch (detailed_state) {
                            case CONNECTED :
                                new_rating = Rating.Perfect;
                                retrieve_info = getString(R.string.online_c);
                                network_state = INTERNET_ONLINE;
                                break;
                            case CONNECTING :
                                new_rating = Rating.Good;
                                retrieve_info = getString(R.string.connecting_c);
                                network_state = INTERNET_CONNECTING;
                                break;
                            // Detailed states other than CONNECTED and CONNECTING, such as
                            // DISCONNECTED, keep the initial values: an Unacceptable rating, empty
                            // text and the OFFLINE symbol.
                            default:
                        }
                        setRating(new_rating);
                        setRetrieveInfo(retrieve_info);
                        setProcedureInfo(network_state);
                        setSymbol(network_state);
                    }
                }
            };
        return myInternetConnectionRetriever;
    }

    @Override
    public IActionInvoker getDeviceTypeRetriever() {
        if (myDeviceTypeRetriever == null)
            myDeviceTypeRetriever = new ActionInvokerAbstractBaseLevel15(myContextCaller, "device_type_retriever") {
                private final TelephonyManager manager;

                {
                    manager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
                }

                @Override
                public String getSymbol() {
                    String s;
                    switch (manager.getPhoneType()) {
                        case TelephonyManager.PHONE_TYPE_CDMA:
                        case TelephonyManager.PHONE_TYPE_SIP:
                        case TelephonyManager.PHONE_TYPE_GSM   :
                            s = DEVICE_TYPE_PHONE;
                            break;
                        case TelephonyManager.PHONE_TYPE_NONE:
                            s = DEVICE_TYPE_TABLET;
                            break;
                        default:
                            s = UNKNOWN;
                    }
                    return s;
                }
            };
        return myDeviceTypeRetriever;
    }

    @Override
    public IActionInvoker getVoicemailLauncher() {
        if (myVoicemailLauncher == null)
            myVoicemailLauncher = new ActionInvokerAbstractBaseLevel15(myContextCaller, "voicemail_launcher") {
                boolean myIsAvailable;

                // Reads the Context through getContext, while Invoke opens the app through
                // myActivity from the base.
                public void Update() throws UnsupportedOperationException {
                    myIsAvailable = CheckApp(getContext(), VOICEMAIL_PACKAGE_NAME);
                }

                @Override
                public void Init() {

                }

                public void Invoke() throws UnsupportedOperationException {
                    OpenApp(myActivity, VOICEMAIL_PACKAGE_NAME);
                }

                public boolean Valid() {
                    return myIsAvailable;
                }
            };
        return myVoicemailLauncher;
    }

    @Override
    public IActionInvoker getDownloadSpeedTest() {
        if (myDownloadSpeedTest == null) {
            // Marked untested at creation so the report shows the untested state until a speed
            // test has actually run.
            myDownloadSpeedTest = new NetDownloadSpeedTestLvl15(myContextCaller);
            myDownloadSpeedTest.setPollTestResultsUntested();
        }
        return myDownloadSpeedTest;
    }

    @Override
    public IActionInvoker getUploadSpeedTest() {
        return null;
    }

    @Override
    public IActionInvoker ProximityTest() {
        if (myProximityTest == null) {
            myProximityTest = new ProximitySensorLvl15(myContextCaller);
            myProximityTest.setPollTestResultsUntested();
        }
        return myProximityTest;
    }

    @Override
    public IActionInvoker ScreenTest() {
        if (myScreenTest == null) {
            myScreenTest = new ScreenTestLvl15(myContextCaller);
            myScreenTest.setPollTestResultsUntested();
        }
        return myScreenTest;
    }

    /**
     * Each version checker gets a page URL pattern with a %s slot, the package name, and the text
     * found just before and after the version value on that page. One checker is cached per app
     * and shared with that app's StoreLauncher.
     */
    @Override
    public IActionInvoker DiagnosticsVersionCheck() {
        if (myDiagnosticsVersionCheck == null) {
            myDiagnosticsVersionCheck = new PlayStoreVersionChecker(myContextCaller, "diagnostics_version_check",
                    "https://play.google.com/store/apps/details?id=%s&hl=en", DIAGNOSTICS_PACKAGE_NAME,
                    "<div class=\"content\" itemprop=\"softwareVersion\"> ", "</div>");
        }
        return myDiagnosticsVersionCheck;
    }

    @Override
    public IActionInvoker MessagingVersionCheck() {
        if (myMessagingVersionCheck == null) {
            myMessagingVersionCheck = new PlayStoreVersionChecker(myContextCaller, "messaging_version_check",
                    "https://play.google.com/store/apps/details?id=%s&hl=en", MESSAGING_PACKAGE_NAME,
                    "<div class=\"content\" itemprop=\"softwareVersion\"> ", "</div>");
        }
        return myMessagingVersionCheck;
    }

    @Override
    public IActionInvoker VoicemailVersionCheck() {
        if (myVoicemailVersionCheck == null) {
            myVoicemailVersionCheck = new PlayStoreVersionChecker(myContextCaller, "voicemail_version_check",
                    "https://play.google.com/store/apps/details?id=%s&hl=en", VOICEMAIL_PACKAGE_NAME,
                    "<div class=\"content\" itemprop=\"softwareVersion\"> ", "</div>");
        }
        return myVoicemailVersionCheck;
    }

    @Override
    public IActionInvoker MyFpVersionCheck() {
        if (myMyFpVersionCheck == null) {
            myMyFpVersionCheck = new PlayStoreVersionChecker(myContextCaller, "fpversion_check",
                    "https://play.google.com/store/apps/details?id=%s&hl=en", MYFP_PACKAGE_NAME,
                    "<div class=\"content\" itemprop=\"softwareVersion\"> ", "</div>");
        }
        return myMyFpVersionCheck;
    }

    @Override
    public IActionInvoker OpenStoreAppCollection() {
        if (myOpenStoreAppCollection == null)
            myOpenStoreAppCollection = new ActionInvokerAbstractBaseLevel15(myContextCaller, "open_store_app_collection") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=pub:TelveLix"));
                    getContext().startActivity(intent);
                }

                @Override
                public boolean Valid() {
                    Boolean valid;
                    valid = getStoreLauncher().Valid();
                    setValidationErrorInfo(getStoreLauncher().getProcedureInfo());
                    return valid;
                }
            };
        return myOpenStoreAppCollection;
    }

    @Override
    public IActionInvoker CheckBatteryLevel() {
        if (myCheckBatteryLevel == null) {
            myCheckBatteryLevel =  new ActionInvokerAbstractBaseLevel15(myContextCaller, "check_battery_level") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Intent intent = getContext().registerReceiver(null, new IntentFilter(
                            Intent.ACTION_BATTERY_CHANGED));
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                    // Example: level 3 with scale 4 gives 75.0. A fraction such as 45.6 becomes 45
                    // in the int result, while the float result keeps 45.6.
                    float percent = 100f * level / scale;
                    setIntResult((int) percent);
                    setFloatResult(percent);
                    setPollTestResults(String.valueOf(this.getIntResult()));
                }
                @Override
                public String PollTestResults() {
                    // Re-runs Invoke so each poll reports the current level as integer text.
                    Invoke();
                    return super.PollTestResults();
                }
            };
        }
        return myCheckBatteryLevel;
    }

    @Override
    public IActionInvoker BatteryMonitorRecorder() {
        if (myMonitorBatteryRecorder == null) {
            myMonitorBatteryRecorder = new MonitorBatteryRecordingLvl15(myContextCaller);
        }
        return myMonitorBatteryRecorder;
    }

    @Override
    public IActionInvoker BatteryMonitorProcedure() {
        if (myBatteryMonitorProcedure == null) {
            // Initialize runs before the untested marker is set, so the marker applies to the
            // procedure after setup. The battery recorder above gets neither call.
            myBatteryMonitorProcedure =  new BatteryMonitorProcedureLvl15(myContextCaller);
            myBatteryMonitorProcedure.Initialize();
            myBatteryMonitorProcedure.setPollTestResultsUntested();
        }
        return myBatteryMonitorProcedure;
    }

    @Override
    public IActionInvoker MobileDataReporter() {
        if (myMobileDataReporter == null)
            myMobileDataReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "mobile_data_reporter") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    boolean mobileDataAllowed = true;
                    String symbol;
                    mobileDataAllowed = android.provider.Settings.Secure.getInt(getContext().getContentResolver(), MOBILE_DATA_REQUEST, 1) == 1;
                    if (mobileDataAllowed) symbol = ENABLED_TRUE;
                    else symbol = ENABLED_FALSE;
                    setSymbol(symbol);
                    String aTrue = getContext().getString(R.string.aTrue), aFalse = getContext().getString(R.string.aFalse);
                    String display_string;
                    if (mobileDataAllowed) {
                        display_string = aTrue;
                    } else {
                        display_string = aFalse;
                    }
                    setRating(mobileDataAllowed ? Rating.Perfect : Rating.Unacceptable);
                    setRetrieveInfo(display_string);
                }
                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    Invoke();
                    return super.RetrieveInfo();
                }
            };
        return myMobileDataReporter;
    }

    @Override
    public IActionInvoker DiagnosisStateReporter() {
        if (myDiagnosisStateReporter == null)
            myDiagnosisStateReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "diagnosis_state_reporter") {

                JSONObject report;
                {
                    report = new JSONObject();
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    try {
                        // milli_stamp is the epoch time in milliseconds as a string.
                        // user_date_time is Date.toString in the device's default time zone.
                        long time_stamp = System.currentTimeMillis();
                        final Calendar calender = Calendar.getInstance();
                        calender.setTimeInMillis(time_stamp);
                        report.put("milli_stamp", String.valueOf(time_stamp));
                        String system_date_time = new Date(time_stamp).toString();
                        report.put("user_date_time", system_date_time);
                        // Several pollers re-read their value when polled, such as the MEID,
                        // ICCID, mobile data and battery level. Others return what their own last
                        // run stored. An exception from any of them skips the remaining keys, and
                        // the stored text from the previous run is kept.
                        report.put("time_on", UptimeReporter().PollTestResults());
                        report.put("device_id", getMeidRetriever().PollTestResults());
                        report.put("iccid", getIccidRetriever().PollTestResults());
                        report.put("mobile_data", MobileDataReporter().PollTestResults());
                        report.put("phone_type", getPhoneTypeReporter().PollTestResults());
                        report.put("connection_type", getConnectionTypeRetriever().PollTestResults());
                        report.put("internet_connection", getInternetConnectionRetriever().PollTestResults());
                        report.put("battery_health", getBatteryGeneralHealthRetriever().PollTestResults());
                        report.put("battery_charging", getBatteryChargingStateRetriever().PollTestResults());
                        report.put("signal_strength", getSignalStrengthRetriever().PollTestResults());
                        report.put("android_build", getBuildReporter().PollTestResults());
                        report.put("rom_verison", RomVersionReporter().PollTestResults());
                        report.put("baseband_version", getBasebandRadioReporter().PollTestResults());
                        report.put("product", getProductReporter().PollTestResults());
                        report.put("messaging_version", getMessagingAppReporter().PollTestResults());
                        report.put("diagnostics_version", getDiagnosticsAppReporter().PollTestResults());
                        report.put("my_telvelix_version", getMyTelveLixAppReporter().PollTestResults());
                        report.put("voicemail_version", getVoicemailAppReporter().PollTestResults());
                        report.put("ear_speaker_test", getAudioEarSpeakerTest().PollTestResults());
                        report.put("loud_speaker_test", getAudioLoudSpeakerTest().PollTestResults());
                        report.put("call_mic_test", getAudioMouthMicTest().PollTestResults());
                        report.put("loud_mic_test", getAudioLoudMicTest().PollTestResults());
                        report.put("net_speed", getDownloadSpeedTest().PollTestResults());
                        report.put("battery_test", BatteryMonitorProcedure().PollTestResults());
                        report.put("proximity_test", ProximityTest().PollTestResults());
                        report.put("screen_test", ScreenTest().PollTestResults());
                        report.put("battery_level", CheckBatteryLevel().PollTestResults());
                        report.put("load_volume_level", getAudioLoudSpeakerVolumeRetriever().PollTestResults());
                        report.put("ear_volume_level", getAudioEarSpeakerVolumeRetriever().PollTestResults());
                        // The indent factor 4 pretty-prints the JSON. The sender later parses this
                        // text back into a JSONObject.
                        setRetrieveInfo(report.toString(4));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };


        return myDiagnosisStateReporter;
    }

    @Override
    public IActionInvoker DiagnosisStateEmailer() {
        if (myDiagnosisStateEmailer == null)
            myDiagnosisStateEmailer = new ActionInvokerAbstractBaseLevel15(myContextCaller, "diagnosis_state_emailer") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    final String to = getContext().getString(R.string.email_diagnosis);
                    String subject = getMeidRetriever().RetrieveInfo();
                    // The reporter must be invoked before its text is read, or the body would be
                    // the previous report or nothing.
                    DiagnosisStateReporter().Invoke();
                    String message = DiagnosisStateReporter().RetrieveInfo();
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.putExtra(Intent.EXTRA_EMAIL, new String[] {to});
                    email.putExtra(Intent.EXTRA_SUBJECT, subject);
                    email.putExtra(Intent.EXTRA_TEXT, message);
                    email.setType("message/rfc822");
                    String email_client = getContext().getString(R.string.EmailClient);
                    getContext().startActivity(Intent.createChooser(email, email_client));
                }
            };
        return myDiagnosisStateEmailer;
    }

    @Override
    public IActionInvoker DiagnosisStateSender() {
        if (myDiagnosisStateSender == null)
            myDiagnosisStateSender = new ActionInvokerAbstractBaseLevel15(myContextCaller, "diagnostics_state_sender") {

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    try {
                        setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
                        setProcedureInfo(getContext().getString(R.string.QsSenderSending));
                        DiagnosisStateReporter().Invoke();
                        // The JSON report text is parsed back and flattened into a string map for
                        // the transmit request. Any exception here or earlier sets the error
                        // state.
                        JSONObject json = new JSONObject(DiagnosisStateReporter().RetrieveInfo());

                        Map<String, String> mapper = new HashMap<String, String>();
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) {
                            String name = keys.next();
                            mapper.put(name, json.getString(name));
                        }
                        submitReportHandsFree(mapper);
                    } catch (Exception e) {
                        setProcedureState(PROCEDURE_STATE_ERROR);
                        e.printStackTrace();
                    }
                }

                // Sends the report with the access-token transmit path. Success sets the sent text
                // and FINISHED; failure sets the failed text and ERROR.
                private void sendAccessTokenReport(Map<String, String> mapper) {
                    final ITransmitter default_transmitter = TransmitterAbstractFactory.getDefault();
                    final TransmitPathDiagnosticsInfo info = new TransmitPathDiagnosticsInfo(mapper);
                    default_transmitter.transmit(info, Void.class, new ABaseReceiver<Void>() {
                        @Override
                        public void onReceive(Void result, IReceiverExtra extra) {
                            String string = getContext().getString(R.string.QsSenderSent);
                            setProcedureInfo(string);
                            setProcedureState(PROCEDURE_STATE_FINISHED);
                        }
                        @Override
                        public void onFailed(IReceiverExtra extra) {
                            String string = getContext().getString(R.string.QsSenderFailed);
                            setProcedureInfo(string);
                            setProcedureState(PROCEDURE_STATE_ERROR);
                        }
                    });
                }

                private void submitReportLogin(final Map<String, String> mapper) {
                    final SpiceManager spiceManager = ApiManager.getInstance().getSpiceManager();
                    // Callback for the login dialog. A null result sets the login-needed text,
                    // true sends the report, and false changes nothing.
                    final Passable<Void, Boolean> successful_result = new Passable<Void, Boolean>() {
                        @Override
                        public Void process(Boolean parameter) {
                            if (parameter == null) {
                                String string = getContext().getResources().getString(R.string.login_needed);
                                setProcedureInfo(string);
                            } else if (parameter) {
                                sendAccessTokenReport(mapper);
                            }
                            return null;
                        }
                    };
                    // If login reuse is stored, the user is asked to confirm sending under the
                    // stored user name; No starts a fresh login. Without stored login reuse, the
                    // token is cleared first and a login is requested.
                    if (TokenUtil.loadUseLogin(getContext())) {
                        String name = TokenUtil.loadUserName(getContext());
                        new AlertDialog.Builder(getContext())
                                .setMessage("Send report as " + name + "?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        sendAccessTokenReport(mapper);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        DialogUtil.doLoginRequest(getContext(), spiceManager, successful_result);
                                    }
                                })
                                .show();
                    } else {
                        TokenUtil.clearToken(getContext());
                        DialogUtil.doLoginRequest(getContext(), spiceManager, successful_result);
                    }
                }

                // Sends the report without logging in, identifying the device through the request
                // built from myActivity.
                private void submitReportHandsFree(final Map<String, String> mapper) {
                    final ITransmitter default_transmitter = TransmitterAbstractFactory.getDefault();
                    final TransmitPathHfaDiagnosticsInfo info = TransmitPathHfaDiagnosticsInfo.build(myActivity, mapper);

                    default_transmitter.transmit(info, new ABaseReceiver<Void>() {
                        @Override
                        public void onReceive(Void result, IReceiverExtra extra) {
                            String string = getContext().getString(R.string.QsSenderSent);
                            setProcedureInfo(string);
                            setProcedureState(PROCEDURE_STATE_FINISHED);
                        }

                        @Override
                        public void onFailed(IReceiverExtra extra) {
                            // On failure the login flow starts, and the state then passes through
                            // WAITING to ERROR with the failed text. A later successful login
                            // sends through sendAccessTokenReport, which can move the state to
                            // FINISHED.
                            submitReportLogin(mapper);
                            setProcedureState(PROCEDURE_STATE_WAITING);
                            String string = getContext().getString(R.string.QsSenderFailed);
                            setProcedureInfo(string);
                            setProcedureState(PROCEDURE_STATE_ERROR);
                        }
                    });
                }

                @Override
                public boolean Valid() {
                    // The error is cleared first so an earlier message does not survive a check
                    // that now passes. The connection symbol is read as left by the retriever's
                    // last Invoke.
                    setValidationErrorInfo(null);
                    boolean valid = getInternetConnectionRetriever().getSymbol().equals(INTERNET_ONLINE);
                    if (valid == false) {
                        setValidationSymbol(INTERNET_OFFLINE);
                        setValidationErrorInfo(getContext().getString(R.string.ConnectionError));
                    }
                    return valid;
                }
            };
        return myDiagnosisStateSender;
    }

    @Override
    public IActionInvoker PushNotificationConnector() {
        if (myPushNotificationConnector == null) {
            myPushNotificationConnector = new ActionInvokerAbstractBaseLevel15(myContextCaller, "push_notification_connector") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Intent intent = new Intent(getContext(), GcmRegistrationIntentService.class);
                    getContext().startService(intent);
                    String attempt = getContext().getString(R.string.AtPushNotiAttempting);
                    setProcedureInfo(attempt);
                    setProcedureState(PROCEDURE_STATE_IN_PROGRESS);
                }

                @Override
                public void onSymbolChange(IActionInvoker updated_invoker) {
                    // Reacts only to changes of this invoker itself. Finished, timed out, failed
                    // and passed all end in the FINISHED state, and the procedure info text is
                    // what tells the outcomes apart.
                    if (updated_invoker == this) {
                        if (updated_invoker.getSymbol() == RESPONSE_FINISHED) {
                            setProcedureState(PROCEDURE_STATE_FINISHED);
                            String connected = getContext().getString(R.string.AtPushNotiConnected);
                            setProcedureInfo(connected);
                        }
                        if (updated_invoker.getSymbol() == RESPONSE_TIMED_OUT ||
                                updated_invoker.getSymbol() == RESPONSE_FAILED) {
                            String failed = getContext().getString(R.string.AtPushNotiFailed);
                            setProcedureInfo(failed);
                            setProcedureState(PROCEDURE_STATE_FINISHED);
                        }
                        if (updated_invoker.getSymbol() == RESPONSE_PASSED) {
                            String received = getContext().getString(R.string.AtPushNotiReceived);
                            setProcedureInfo(received);
                            setProcedureState(PROCEDURE_STATE_FINISHED);
                        }
                    }
                }

                // Cleared first, then set to the connection error when the internet retriever's
                // last symbol is not online.
                @Override
                public boolean Valid() {
                    boolean valid = true;
                    setValidationErrorInfo(null);
                    if (getInternetConnectionRetriever().getSymbol() != INTERNET_ONLINE) {
                        valid = false;
                        setValidationErrorInfo(getContext().getString(R.string.ConnectionError));
                    }
                    return valid;
                }
            };
        }
        return myPushNotificationConnector;
    }

    @Override
    public IActionInvoker RomVersionReporter() {
        if (myRomVersionReporter == null)
            myRomVersionReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "rom_version_reporter") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    // Build.DISPLAY is the build display id. RetrieveInfo re-invokes, so it always
                    // returns the current value.
                    setRetrieveInfo(Build.DISPLAY);
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    Invoke();
                    return super.RetrieveInfo();
                }
            };
        return myRomVersionReporter;
    }

    @Override
    public IActionInvoker UptimeReporter() {
        if (myUptimeReporter == null) {
            myUptimeReporter = new ActionInvokerAbstractBaseLevel15(myContextCaller, "uptime_reporter") {
                @Override
                public void Invoke() throws UnsupportedOperationException {

                    setLongResult(SystemClock.uptimeMillis());
                }

                @Override
                public String RetrieveInfo() throws UnsupportedOperationException {
                    Invoke();
                    long time = getLongResult();

                    // Example: 90,061,000 ms is 90,061 s, which is 1,501 min and 25 h. That gives
                    // 1 day, 25 % 24 = 1 hour and 1,501 % 60 = 1 min. Seconds are dropped, and the
                    // unit words stay singular.
                    long days = (time/1000)/60/60/24;
                    long hours = ((time/1000)/60/60)%24;
                    long mins = ((time/1000)/60)%60;
                    return String.format("%d day, %d hour, %d min", days, hours, mins);
                }
            };
        }
        return myUptimeReporter;
    }

    @Override
    public IActionInvoker getLaunchApnTutorial() {
        if (myLanuchApnTutorial == null)
            myLanuchApnTutorial = new ActionInvokerAbstractBaseLevel15(myContextCaller, "launch_apn_tutorial") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    // Starts the walkthrough from getActivity rather than getContext, so an
                    // Activity context launches it without a NEW_TASK flag.
                    Intent intent = new Intent(getActivity(), ApnWalkthroughActivity.class);
                    getActivity().startActivity(intent);
                }
            };
        return myLanuchApnTutorial;
    }

    @Override
    public IActionInvoker getMyFpCheckLetOpenLauncher() {
        // The store launcher and app launcher are fetched here, which builds them if needed and
        // runs the store launcher's Init, before the combined invoker is created. The adapter
        // itself is also passed in.
        if (myMyFpCheckLetOpenLauncher == null)
            myMyFpCheckLetOpenLauncher = new StoreCheckLetOpenLvl15(myContextCaller, "myfp_check_let_open_launcher",
                    getStoreMyTelveLixLauncher(), getMyFpLauncher(), this);
        return myMyFpCheckLetOpenLauncher;
    }

    @Override
    public IActionInvoker getMessageCheckLetOpenLauncher() {
        if (myMessageCheckLetOpenLauncher == null)
            myMessageCheckLetOpenLauncher = new StoreCheckLetOpenLvl15(myContextCaller, "message_check_let_open_launcher",
                    getStoreFpMessagingLauncher(), getMessagingLauncher(), this);
        return myMessageCheckLetOpenLauncher;
    }



    @Override
    public IActionInvoker ShowEarVolumeUi() {
        if (myShowEarVolumeUi == null)
            myShowEarVolumeUi = new ActionInvokerAbstractBaseLevel15(myContextCaller, "show_ear_volume_ui") {
                private final AudioManager am;

                {
                    am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    am.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                }
            };
        return myShowEarVolumeUi;
    }

    @Override
    public IActionInvoker ShowLoudVolumeUi() {
        if (myShowLoudVolumeUi == null)
            myShowLoudVolumeUi = new ActionInvokerAbstractBaseLevel15(myContextCaller, "show_ear_volume_ui") {
                private final AudioManager am;

                {
                    am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                }
            };
        return myShowLoudVolumeUi;
    }

    @Override
    public IActionInvoker CheckCompatibilityInvoker() {
        if (myCheckCompatibilityInvoker == null)
            myCheckCompatibilityInvoker = new ActionInvokerAbstractBaseLevel15(myContextCaller, "check_compatibility_invoker") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    final String title = getActivity().getString(R.string.compatibility_check);
                    final String message = getActivity().getString(R.string.evaluating);
                    final ProgressDialog dialog = ProgressDialog.show(getContext(), title, message, true);
                    dialog.setCancelable(false);
                    dialog.show();

                    View view = getActivity().findViewById(android.R.id.content);
                    // The delay is nextInt(3000) + 1500, so between 1500 and 4499 ms. Posting to
                    // the content view runs the follow-up on that view's UI thread.
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            AlertDialog dialog_box = new AlertDialog.Builder(getActivity()).create();
                            AOnClickListener button_ok = new AOnClickListener(getActivity()) {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        OpenAppInfo(getContext(), PLAY_SERVICES_PACKAGE_NAME);
                                    }
                                    dialog.dismiss();
                                }
                            };
                            final String message = getContext().getString(R.string.compatibility_failed);
                            dialog_box.setMessage(message);
                            dialog_box.setButton(DialogInterface.BUTTON_POSITIVE, getActivity().
                                    getString(android.R.string.ok), button_ok);
                            dialog_box.setCancelable(false);
                            dialog_box.show();
                        }
                    }, new Random().nextInt(3000) + 1500);
                }

                @Override
                public boolean Valid() {
                    return true;
                }
            };
        return myCheckCompatibilityInvoker;
    }

    @Override
    public IActionInvoker getCreateGoogleAccount() {
        if (myCreateGoogleAccountInvoker == null)
            myCreateGoogleAccountInvoker = new CreateAccount(myContextCaller, "create_google_account_15",
                    new CreateAccount.Ctor(GOOGLE_ACCOUNT_TYPE)) {

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Intent intent = new Intent(android.provider.Settings.ACTION_ADD_ACCOUNT);
                    getContext().startActivity(intent);
                }

            };
        return myCreateGoogleAccountInvoker;
    }

    @Override
    public IActionInvoker getFindGoogleAccounts() {
        if (myFindGoogleAccounts == null)
            myFindGoogleAccounts = new ActionInvokerAbstractBaseLevel15(myContextCaller, "find_google_accounts") {
                @Override
                public void Update() throws UnsupportedOperationException {
                    Invoke();
                }

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Account[] accounts = AccountManager.get(getContext()).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
                    setIntResult(accounts.length);
                    String account_names = "";
                    // Each name is followed by a comma, so accounts alpha and beta give
                    // alpha,beta, with a trailing comma. No accounts gives an empty string and a
                    // count of 0.
                    for (Account account : accounts) {
                        account_names += account.name + ",";
                    }
                    setRetrieveInfo(account_names);
                }

                @Override
                protected void setIntResult(int result) {
                    super.setIntResult(result);
                }
            };
        return myFindGoogleAccounts;
    }

    @Override
    public IActionInvoker getCreateAccount() {
        if (myCreateAccountInvoker == null)
            myCreateAccountInvoker = new CreateAccount(myContextCaller, "create_account_15", null) {

                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Intent intent = new Intent(android.provider.Settings.ACTION_ADD_ACCOUNT);
                    getContext().startActivity(intent);
                }

            };
        return myCreateAccountInvoker;
    }

    @Override
    public IActionInvoker getLaunchSyncAccountSettings() {
        if (myLaunchSyncAccountSettings == null)
            myLaunchSyncAccountSettings = new ActionInvokerAbstractBaseLevel15(myContextCaller, "launch_sync_account_settings") {
                @Override
                public void Invoke() throws UnsupportedOperationException {
                    Intent intent = new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS);
                    getContext().startActivity(intent);
                }

            };
        return myLaunchSyncAccountSettings;
    }

    /**
     * This adapter does nothing on permission enrollment, dismissal or request results.
     */
    @Override
    public void enrollForPermissions(IActionInvoker invoker) {

    }

    @Override
    public void dismissFromPermissions(IActionInvoker invoker) {

    }

    @Override
    public void updatePermissionsRequest(String[] permissions, int[] requestResults, int requestCode) {

    }

    /**
     * Store launcher for one app. It opens the app's store page and tracks the app's version check
     * and the connection state. checked_version, update_to_date and connected drive Valid, and
     * symbol changes from the checker and connection retriever update those flags.
     */
    class StoreLauncher extends ActionInvokerAbstractBaseLevel15 {
        String mesUpdated, mesUpdateHere, mesConnectionError;
        boolean myIsAvailable;
        boolean checked_version = false, update_to_date = false, connected = false;
        String myPackageName;
        IActionInvoker myVersionChecker;
        private String mesDownloadHere;

        /**
         * Unlike the other constructor, this one does not call Init itself.
         */
        public StoreLauncher(Callable<Context> activity, IActionInvoker myVersionChecker, String package_name, String system_name) {
            super(activity);
            this.myVersionChecker = myVersionChecker;
            setSysName(system_name);
            myPackageName = package_name;
        }

        /**
         * Init runs only after myVersionChecker and myPackageName are assigned. Init registers
         * this object with the checker and installs a receiver that reads the package name, so
         * both must be set first.
         */
        public StoreLauncher(Callable<Context> activity, boolean without_init, IActionInvoker myVersionChecker, String package_name, String sysName) {
            super(activity, without_init);
            this.myVersionChecker = myVersionChecker;
            setSysName(sysName);
            myPackageName = package_name;
            Init();
        }

        @Override
        public void Init() {
            // This launcher registers as procedure listener of both the checker and the connection
            // retriever, which is how onSymbolChange hears from each. The retriever is invoked
            // first so its symbol is current.
            myVersionChecker.setProcedureListener(this);
            getInternetConnectionRetriever().Invoke();
            getInternetConnectionRetriever().setProcedureListener(this);
            mesUpdated = getContext().getString(R.string.Updated);
            mesUpdateHere = getContext().getString(R.string.UpdateHere);
            mesDownloadHere = getContext().getString(R.string.DownloadHere);
            mesConnectionError = getContext().getString(R.string.ConnectionError);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            intentFilter.addDataScheme("package");

            // The receiver is registered on the application context, so it is not tied to any one
            // activity's lifetime. Each StoreLauncher adds its own receiver.
            getContext().getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // For an intent URI package:com.android.vending, the scheme-specific part is
                    // com.android.vending. The version check re-runs only when this launcher's
                    // package is installed or removed.
                    String packageName = intent.getData().getEncodedSchemeSpecificPart();
                    if (myPackageName.equals(packageName)) {
                        myVersionChecker.Invoke();
                    }
                }
            }, intentFilter);
        }

        @Override
        public void onSymbolChange(IActionInvoker updated_invoker) {
            // A connection change to online starts a version check and shows the checking text;
            // any other symbol shows the connection error.
            if (updated_invoker == getInternetConnectionRetriever()) {
                connected = updated_invoker.getSymbol() == INTERNET_ONLINE;
                if (connected) {
                    myVersionChecker.Invoke();
                    setSymbol(STORE_CHECKING);
                    setProcedureInfo(getContext().getString(R.string.CheckingE));
                } else {
                    setSymbol(STORE_NO_CONNECTION);
                    setProcedureInfo(mesConnectionError);
                }

            }

            if (updated_invoker == myVersionChecker) {
                String version_symbol = updated_invoker.getSymbol();
                // A null version symbol becomes an empty string, which matches no case, so nothing
                // changes.
                if (version_symbol == null) version_symbol = "";
                versionCheckProtocol(version_symbol);

            }

        }

        /**
         * Maps the checker's result to this launcher's flags, rating, text and symbol. Example:
         * VERSION_OUT_OF_DATE sets Rating.BelowAverage and the update text, and lets Valid pass
         * while online. Unknown symbols leave everything unchanged.
         */
        private void versionCheckProtocol(String version_symbol) {
            switch (version_symbol) {
                case PlayStoreVersionChecker.VERSION_CHECKING:
                    setSymbol(STORE_CHECKING);
                    break;
                case PlayStoreVersionChecker.VERSION_UP_TO_DATE:
                    setRating(Rating.Perfect);
                    update_to_date = true;
                    checked_version = true;
                    setProcedureInfo(mesUpdated);
                    setSymbol(STORE_UP_TO_DATE);
                    break;
                case PlayStoreVersionChecker.VERSION_OUT_OF_DATE:
                    setRating(Rating.BelowAverage);
                    update_to_date = false;
                    checked_version = true;
                    setProcedureInfo(mesUpdateHere);
                    setSymbol(STORE_OUT_OF_DATE);
                    break;
                case PlayStoreVersionChecker.VERSION_NOT_FOUND:
                    setRating(Rating.Bad);
                    checked_version = true;
                    update_to_date = false;
                    setProcedureInfo(mesDownloadHere);
                    setSymbol(STORE_NOT_INSTALLED);
                    myIsAvailable = false;
                    break;
                case PlayStoreVersionChecker.VERSION_NO_CONNECTION:
                    setRating(Rating.Bad);
                    checked_version = false;
                    update_to_date = false;
                    setProcedureInfo(mesConnectionError);
                    setSymbol(STORE_NO_CONNECTION);
                    break;
            }
        }

        @Override
        public boolean Valid() {
            setValidationErrorInfo(null);

            // Makes sure the user is aware of a bad connection.
            getInternetConnectionRetriever().Invoke();
            if (getInternetConnectionRetriever().getSymbol() != INTERNET_ONLINE) {
                setValidationErrorInfo(mesConnectionError);
            } else setValidationErrorInfo(null);

            // Lets a user access the store for app install reasons.
            boolean store_installed = getStoreLauncher().Valid();

            // Valid only when connected, and either the checked version is not up to date,
            // or the version is unchecked and the store app is installed.
            getInternetConnectionRetriever().Invoke();
            connected = getInternetConnectionRetriever().getSymbol() == INTERNET_ONLINE;
            // Examples: checked and up to date gives false; checked and out of date while online
            // gives true; unchecked with the store installed while online gives true; offline
            // gives false.
            boolean valid = (checked_version && !update_to_date && connected) ||
                    (!checked_version && store_installed && connected);
            return valid;

        }

        @Override
        public void Invoke() throws UnsupportedOperationException {
            // Opens this launcher's app page in the store app, or on the web when the store app is
            // missing.
            OpenInStore(getContext(), myPackageName);
        }
    }

}
