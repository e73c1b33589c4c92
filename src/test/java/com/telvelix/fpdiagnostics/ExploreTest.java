package com.telvelix.fpdiagnostics;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Test
    public void explore() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId("356938035643809");
        SubscriptionInfo sim = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setIccId("8901260123456789012").setCarrierName("Carrier").setDisplayName("SIM1").setSimSlotIndex(0).buildSubscriptionInfo();
        shadowOf((SubscriptionManager) app.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE)).setActiveSubscriptionInfos(sim);
        MainActivity activity = AppHost.startMain().get();
        FactsFragment page = AppHost.show(activity, FactsFragment.class);
        for (int i = 0; i < 17; i++) {
            CommonActionView c = UiTest.card(page.getView(), i);
            System.out.println("CARD " + i + " " + c.getBinding().information.getText() + " status=" + c.getBinding().status.getText() + " btn=" + c.getBinding().actionButton.getText() + " vis=" + c.getBinding().actionButton.getVisibility());
        }
    }
}
