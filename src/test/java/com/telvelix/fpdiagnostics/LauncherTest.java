/*
 * Drives the Actions page by pressing cards by position and checks the intent each press starts or
 * the dialog it raises. pressFor presses through AppHost and takes the next activity Robolectric
 * recorded as started. Accounts, installed packages, permissions and phone type are set through
 * shadows before the activity starts, so the cards read them when built.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Actions page: settings, app, app-info and store launchers, and the reset dialers. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Returns the intent this press started, or null if none. Recorded intents are consumed one at
     * a time, so each press has to be followed by its read to keep them paired.
     */
    private static Intent pressFor(MainActivity activity, MainPagerFragment page, int card) {
        AppHost.press(page, card);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsCardsOpenTheirPages() {
        // Two accounts of the Google type plus GET_ACCOUNTS let card 10 show the account count,
        // expected as "2".
        android.accounts.AccountManager accounts = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
        shadowOf(accounts).addAccount(new android.accounts.Account("ann@example.com", "com.google"));
        shadowOf(accounts).addAccount(new android.accounts.Account("bob@example.com", "com.google"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.GET_ACCOUNTS);
        MainActivity activity = AppHost.startMain().get();
        ActionFragment page = AppHost.show(activity, ActionFragment.class);
        // Cards 0 to 6 map in this order to these settings actions. Card 7 is left out here;
        // NetworkTest presses it as the push test.
        String[] actions = {Settings.ACTION_SETTINGS, Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS,
                Settings.ACTION_SOUND_SETTINGS, Settings.ACTION_DISPLAY_SETTINGS, Settings.ACTION_DATA_ROAMING_SETTINGS,
                Settings.ACTION_BLUETOOTH_SETTINGS};
        for (int i = 0; i < actions.length; i++) {
            assertEquals(actions[i], pressFor(activity, page, i).getAction());
        }
        assertEquals(Settings.ACTION_SYNC_SETTINGS, pressFor(activity, page, 8).getAction());
        // Cards 9 and 10 both open the add-account screen, but only card 10 narrows it with an
        // account_types extra whose first entry is the Google type.
        assertEquals(Settings.ACTION_ADD_ACCOUNT, pressFor(activity, page, 9).getAction());
        Intent google = pressFor(activity, page, 10);
        assertEquals(Settings.ACTION_ADD_ACCOUNT, google.getAction());
        assertEquals("com.google", google.getStringArrayExtra("account_types")[0]);
        assertEquals("2", UiTest.card(page.getView(), 10).getBinding().status.getText().toString());
    }

    @Test
    public void installedAppOpensAndShowsItsInfoAndStorePage() {
        Context app = RuntimeEnvironment.getApplication();
        // Each package gets a PackageInfo, a .Main activity and a MAIN/LAUNCHER filter, so a
        // launcher query on the package finds that activity.
        for (String name : new String[]{"com.telvelix.phone", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionName = "2.0";
            shadowOf(app.getPackageManager()).installPackage(info);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(new android.content.ComponentName(name, name + ".Main"));
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(name);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(new android.content.ComponentName(name, name + ".Main"),
                    new android.content.IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        }
        MainActivity activity = AppHost.startMain().get();
        ActionFragment page = AppHost.show(activity, ActionFragment.class);
        assertEquals("com.telvelix.phone", pressFor(activity, page, 13).getComponent().getPackageName());
        Intent store = pressFor(activity, page, 14);
        assertEquals("market://details?id=com.telvelix.phone", store.getDataString());
        Intent info = pressFor(activity, page, 15);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.telvelix.phone", info.getDataString());
    }

    @Test
    public void resetDialersDialTheCodeOnACdmaPhone() {
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The reset cards dial only on a CDMA phone, so the phone type is set before the activity
        // starts.
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        MainActivity activity = AppHost.startMain().get();
        ActionFragment page = AppHost.show(activity, ActionFragment.class);
        // Card 19 uses the first code and card 20 the second. Each raises a dialog naming its
        // code, and the positive button starts the ACTION_DIAL intent.
        String[] codes = {"##72786#", "##786#"};
        for (int i = 0; i < 2; i++) {
            AppHost.press(page, 19 + i);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Please dial " + codes[i], shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The looper is idled so any work queued by the click runs before the started activity
            // is read.
            ShadowLooper.idleMainLooper();
            Intent dial = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // The code is carried as the scheme-specific part of the dial URI.
            assertEquals(codes[i], dial.getData().getSchemeSpecificPart());
        }
    }

    @Test
    public void resetDialersAreRefusedOffAGsmPhone() {
        // The phone type is left at the shadow's default, which the test name treats as GSM. The
        // card refuses with a "not compatible" status and raises no dialog.
        MainActivity activity = AppHost.startMain().get();
        ActionFragment page = AppHost.show(activity, ActionFragment.class);
        AppHost.press(page, 19);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(UiTest.card(page.getView(), 19).getBinding().status.getText().toString().contains("not compatible"));
    }
}
