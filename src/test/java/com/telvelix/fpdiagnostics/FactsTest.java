/*
 * Checks that the Facts page turns device state set through Robolectric shadows into readable
 * status text. Each test sets up telephony, subscriptions, battery or connectivity. It then starts
 * MainActivity through AppHost, shows FactsFragment and reads a card's status text by position
 * through the status helper. State set before the page is shown is visible at once. A permission
 * grant or a signal change made afterwards shows only after the main looper has been idled.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.SignalStrengthBuilder;

/** The Facts page's reporters show what the device holds, and say so when it holds nothing. */
@RunWith(RobolectricTestRunner.class)
public class FactsTest {

    /**
     * Passes the card position straight to UiTest.card, so each index used below names one card of
     * the page's layout.
     */
    private static String status(FactsFragment page, int card) {
        return UiTest.card(page.getView(), card).getBinding().status.getText().toString();
    }

    @Test
    public void reportersShowThePhoneAndItsSim() {
        Context app = RuntimeEnvironment.getApplication();
        // The phone-state permission is granted before the activity starts, so the ID and SIM
        // cards can read the device on the first render rather than report the permission as
        // missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The 15-digit device ID comes back on card 3 split into dot-separated groups of three,
        // and also appears under the first SIM.
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        // Three active subscriptions with IDs 1 to 3. Card 4 lists them in this order as "SIM n"
        // blocks separated by a blank line, with the 19-digit ICCIDs grouped 5+5+5+4.
        SubscriptionInfo sim = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1)
                .setIccId("8901260123456789012").setCarrierName("Carrier").setDisplayName("Main").buildSubscriptionInfo();
        SubscriptionInfo second = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(2)
                .setIccId("8901260000000000002").setCarrierName("Other").setDisplayName("Work").buildSubscriptionInfo();
        SubscriptionInfo esim = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(3)
                .setIccId("8901260000000000003").setCarrierName("Other").setDisplayName("Travel").buildSubscriptionInfo();
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfos(sim, second, esim);
        MainActivity activity = AppHost.startMain().get();
        // The sticky broadcast is sent after start but before the page is shown, so the battery
        // cards read "Good" and "Charging" when the fragment is built.
        app.sendStickyBroadcast(AppHost.battery(50, android.os.BatteryManager.BATTERY_STATUS_CHARGING, 1));
        FactsFragment page = AppHost.show(activity, FactsFragment.class);

        assertEquals("CDMA", status(page, 2));
        assertEquals("356.938.035.643.809", status(page, 3));
        // Only SIM 1 carries an IMEI line, so the reporter attaches the device ID to the first
        // subscription alone.
        assertEquals("SIM 1:\nICCID: 89012.60123.45678.9012\nIMEI: 356.938.035.643.809\nCarrier: Carrier\nName: Main\n\n"
                + "SIM 2:\nICCID: 89012.60000.00000.0002\nCarrier: Other\nName: Work\n\n"
                + "SIM 3:\nICCID: 89012.60000.00000.0003\nCarrier: Other\nName: Travel", status(page, 4));
        assertEquals("Good", status(page, 11));
        assertEquals("Charging", status(page, 12));
        // Online is Perfect, which is green.
        assertEquals(0xFF90C73E, UiTest.card(page.getView(), 9).getBinding().status.getCurrentTextColor());
    }

    @Test
    public void reportersSayWhatIsMissing() {
        // Connecting with -1 leaves the device with no network type, which the internet retriever
        // reports as "Offline".
        AppHost.connect(-1);
        MainActivity activity = AppHost.startMain().get();
        FactsFragment page = AppHost.show(activity, FactsFragment.class);
        // The grant comes after the page is shown. Idling the looper for a second lets the page
        // refresh, and with no subscriptions the SIM card still reads "No SIM".
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("No SIM", status(page, 4));
        // This test installs no packages, so card 13 reports "Not installed".
        assertEquals("Not installed", status(page, 13));
        assertEquals("Offline", activity.getActionAdapter().getInternetConnectionRetriever().RetrieveInfo());
    }

    @Test
    public void gsmSignalIsRatedByItsDbm() {
        MainActivity activity = AppHost.startMain().get();
        FactsFragment page = AppHost.show(activity, FactsFragment.class);
        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // GSM strength is given as RSSI in dBm. -91 rates "Fair" and -105 rates "Poor", so the
        // boundary between those ratings lies between the two values.
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                java.util.Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-91).build())).build());
        // The signal card refreshes on the main looper, so each new strength is visible only after
        // idling it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Fair", status(page, 10));
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
                java.util.Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-105).build())).build());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("Poor", status(page, 10));
    }
}
