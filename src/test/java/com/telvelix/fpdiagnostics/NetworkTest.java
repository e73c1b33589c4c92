/*
 * Exercises the report sender and the push connector against a local carrier server that is
 * started before each test and stopped after it. System properties point the API and spice URLs at
 * that server, and the device ID is fixed so the server recognises a device registered with
 * addDevice. Tests press the app's buttons and answer the login dialog by filling its two fields.
 * They then wait with AppHost.await for the invoker's procedure text or for the reports, grants
 * and push tokens the server records.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import Utilties.TokenUtil;

import com.telvelix.acl.common.SharedPreferencesAuthTokenStorage;
import com.telvelix.fpdiagnostics.databinding.HomeLayoutBinding;

import zenveTia.IActionInvoker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.CarrierApiStandIn;

/** The diagnosis report sent to the carrier, the login around it, and the push test. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * The device ID the server can be told about; tests that pass it to addDevice send without any
     * login.
     */
    static final String DEVICE = "356938035643809";
    private CarrierApiStandIn carrier;
    /**
     * The user created for each test; addDevice ties the device to this account.
     */
    private CarrierApiStandIn.Account account;
    /**
     * Set by pressSend and pressPushTest, so later checks read the saved name and tokens from the
     * same activity.
     */
    private MainActivity activity;

    @Before
    public void startCarrier() throws Exception {
        // The server is started first because its URL is known only after start, and the
        // properties below need it.
        carrier = new CarrierApiStandIn().start();
        account = carrier.addUser("ann@example.com", "secret", "5550100");
        System.setProperty("telvelix.api.url", carrier.url());
        System.setProperty("telvelix.spice.url", carrier.url());
        // Reading the device ID needs the phone-state permission, so it is granted before the app
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId(DEVICE);
    }

    @After
    public void stopCarrier() {
        carrier.stop();
    }

    /**
     * Presses the first solution button of the send-diagnostic container on the home page. It
     * returns the sender invoker so a test can wait on its progress or invoke it again.
     */
    private IActionInvoker pressSend() {
        activity = AppHost.startMain().get();
        HomeLayoutBinding home = (HomeLayoutBinding) android.databinding.DataBindingUtil.getBinding(UiTest.page(activity, HomeFragment.class).getView());
        home.sendDiagnosticInfoContainer.getBinding().solution1.getBinding().actionButton.performClick();
        return activity.getActionAdapter().DiagnosisStateSender();
    }

    private static void login(String user, String password) {
        // The login dialog appears asynchronously, so this waits until one is showing. The first
        // field takes the user name and the second the password.
        AppHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText(user);
        ((EditText) fields.getChildAt(1)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void awaitSent(IActionInvoker sender) {
        // Polls for the sender's success text instead of assuming the background request has
        // finished.
        AppHost.await(() -> "Diagnostic info sent".equals(sender.getProcedureInfo()));
    }

    @Test
    public void aKnownDeviceSendsItsReportHandsFree() {
        carrier.addDevice(DEVICE, account);
        // Counts live Volley NetworkDispatcher threads, so the test can check afterwards that
        // sending left none of its dispatchers running.
        java.util.function.LongSupplier dispatchers = () -> Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof com.android.volley.NetworkDispatcher).count();
        long before = dispatchers.getAsLong();
        awaitSent(pressSend());
        assertEquals(DEVICE, carrier.reports.get(0).from);
        assertEquals("ROBOLECTRIC robolectric", carrier.reports.get(0).fields.get("product"));
        // The count has to fall back to its earlier value, meaning any request queue started for
        // the report has been stopped.
        AppHost.await(() -> dispatchers.getAsLong() <= before);
    }

    @Test
    public void anUnknownDeviceLogsInAndSendsWithItsToken() {
        IActionInvoker sender = pressSend();
        login("ann@example.com", "secret");
        awaitSent(sender);
        // Without a known device the report is sent as the logged-in user, and the user name and
        // the use-login flag are saved afterwards.
        assertEquals("ann@example.com", carrier.reports.get(0).from);
        AppHost.await(() -> "ann@example.com".equals(TokenUtil.loadUserName(activity)));
        assertTrue(TokenUtil.loadUseLogin(activity));
    }

    @Test
    public void aWrongPasswordOffersARetry() {
        pressSend();
        login("ann@example.com", "wrong");
        // A refused password shows a "Failed" dialog. Its positive button brings the login dialog
        // back, and the second login answers it, giving one report.
        AppHost.await(() -> "Failed".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        login("ann@example.com", "secret");
        AppHost.await(() -> carrier.reports.size() == 1);
    }

    @Test
    public void aSavedLoginSendsAsItsNameAndRefreshesAnExpiredToken() {
        IActionInvoker sender = pressSend();
        login("ann@example.com", "secret");
        awaitSent(sender);
        AppHost.await(() -> "ann@example.com".equals(TokenUtil.loadUserName(activity)));
        // Expiring tokens on the server forces the next send to go through a token refresh; two
        // reports show it was sent again.
        carrier.expireAccessTokens();

        // With a saved login the sender asks to confirm the saved name instead of showing the
        // login fields.
        sender.Invoke();
        AppHost.await(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).equals("Send report as ann@example.com?"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.await(() -> carrier.reports.size() == 2);
        awaitSent(sender);
    }

    /** Starts the app and presses Test on the push card; the registration service runs. */
    private IActionInvoker pressPushTest() {
        activity = AppHost.startMain().get();
        AppHost.press(AppHost.show(activity, ActionFragment.class), 7);
        Intent registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Other services may have been started first, so queued starts are skipped until the
        // registration service's intent turns up.
        while (!registration.getComponent().getClassName().equals(GcmRegistrationIntentService.class.getName())) {
            registration = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        // The registration service is built and started here with the recorded intent, because
        // Robolectric only records service starts.
        Robolectric.buildService(GcmRegistrationIntentService.class, registration).create().startCommand(0, 1);
        return activity.getActionAdapter().PushNotificationConnector();
    }

    @Test
    public void thePushCardSignsInByDeviceIdRegistersAndShowsAReceivedPush() {
        carrier.addDevice(DEVICE, account);
        IActionInvoker connector = pressPushTest();
        AppHost.await(() -> "Push connected; waiting for a test message".equals(connector.getProcedureInfo()));
        // A known device signs in with the device_id grant once, registers one push token and
        // stores a non-empty access token.
        assertEquals(1, carrier.pushTokens.size());
        assertEquals(java.util.Arrays.asList("device_id"), carrier.grants);
        assertTrue(new SharedPreferencesAuthTokenStorage(activity).getAccessToken().length() > 0);

        // The listener service is run directly with a message; the connector's text is already
        // updated when startCommand returns.
        Robolectric.buildService(MyGcmListenerService.class, new Intent().putExtra("from", "carrier").putExtra("message", "test"))
                .create().startCommand(0, 2);
        assertEquals("Push message received", connector.getProcedureInfo());
    }

    @Test
    public void aRefusedDeviceIdSignInReachesTheCarrierOnce() {
        IActionInvoker connector = pressPushTest();
        // Without addDevice the device-id sign-in is refused. The grants list shows a single
        // attempt and no push token is registered.
        AppHost.await(() -> "Push registration failed".equals(connector.getProcedureInfo()));
        assertEquals(java.util.Arrays.asList("device_id"), carrier.grants);
        assertTrue(carrier.pushTokens.isEmpty());
    }
}
