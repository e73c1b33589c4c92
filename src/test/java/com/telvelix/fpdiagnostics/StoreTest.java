/*
 * Runs the app's store version checks against a local https server that publishes one version per
 * package id, then reads the results from the check procedures and the home page cards. Before
 * each test the server is started and its details address is put in a system property. A
 * launchable com.android.vending is also installed. The server is stopped after each test.
 * Packages go into Robolectric's package manager with a launcher activity. The check helper waits
 * for a procedure to finish, so a test must invoke or start a check before it asks for the
 * verdict.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.telvelix.fpdiagnostics.databinding.HomeLayoutBinding;

import apiLevel15.PlayStoreVersionChecker;
import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.PlayStoreStandIn;

/** Store version checks: what the cards show for each state, what a tap opens, and the checker's rules. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Each test starts a new server, so published versions never carry over from one test to the
     * next.
     */
    private PlayStoreStandIn store;

    @Before
    public void startStore() throws Exception {
        store = new PlayStoreStandIn().start();
        // The property is set before any test starts MainActivity, and its value holds %s where
        // the package id goes.
        System.setProperty("telvelix.store.url", store.detailsUrl());
        install("com.android.vending", "9");
    }

    @After
    public void stopStore() {
        store.stop();
    }

    /**
     * Registers the package under the given versionName and adds a Main activity that answers
     * MAIN/LAUNCHER, so the package manager can resolve a launch intent for it. Installing the
     * same name again replaces the version, and the comparison table below relies on that.
     */
    private static void install(String name, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = version;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(name, name + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // addIntentFilterForActivity declares a checked exception, which is thrown when the
        // component is unknown. It is turned into an AssertionError so callers need no throws
        // clause and the test still fails.
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Waits until the state leaves PROCEDURE_IN_PROGRESS. It then returns the symbol if the state
     * is PROCEDURE_FINISHED, and the state itself otherwise, so one string covers both verdicts
     * such as VERSION_OUT_OF_DATE and failures such as PROCEDURE_ERROR.
     */
    private static String check(IActionInvoker checker) {
        AppHost.await(() -> !"PROCEDURE_IN_PROGRESS".equals(checker.getProcedureState()));
        return checker.getProcedureState().equals("PROCEDURE_FINISHED") ? checker.getSymbol() : checker.getProcedureState();
    }

    @Test
    public void cardsShowOutOfDateAndNotInstalledAndOpenTheStore() {
        // The phone package is published at 2.0 but installed at 1.0, so its card offers an
        // update. The second id is published but never installed, so its card offers a download.
        store.publish("com.telvelix.phone", "2.0").publish("com.telveLix", "1.0");
        install("com.telvelix.phone", "1.0");
        MainActivity activity = AppHost.startMain().get();
        // Both checks are awaited before any card is read.
        check(activity.getActionAdapter().MessagingVersionCheck());
        check(activity.getActionAdapter().MyFpVersionCheck());
        HomeLayoutBinding home = (HomeLayoutBinding) android.databinding.DataBindingUtil.getBinding(UiTest.page(activity, HomeFragment.class).getView());
        // Runs what is queued on the main looper for up to one second, so the card texts reflect
        // the finished checks.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // solution1 is the messaging card and solution3 the account card of the same container.
        // The asserts below tie each card to its check.
        CommonActionView messaging = home.comIssueContainer.getBinding().solution1;
        CommonActionView account = home.comIssueContainer.getBinding().solution3;
        assertEquals("Update here", messaging.getBinding().status.getText().toString());
        assertEquals("UPDATE", messaging.getBinding().actionButton.getText().toString());
        assertEquals("Not installed: download here", account.getBinding().status.getText().toString());
        assertEquals("GET", account.getBinding().actionButton.getText().toString());
        // A label is no state: it reads as the default.
        assertEquals("Checking...", new apiLevel15.IInterpretersLvl15(activity).getCheckAndLauncher().stringTransform("GET"));

        messaging.getBinding().actionButton.performClick();
        assertEquals("market://details?id=com.telvelix.phone", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void anUpToDateAppIsOpenedInsteadOfItsStorePage() {
        // The installed and published versions match (2.0 against 2.0), so the verdict is
        // VERSION_UP_TO_DATE.
        store.publish("com.telvelix.phone", "2.0");
        install("com.telvelix.phone", "2.0");
        MainActivity activity = AppHost.startMain().get();
        IActionAdapter adapter = activity.getActionAdapter();
        assertEquals("VERSION_UP_TO_DATE", check(adapter.MessagingVersionCheck()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // An up-to-date launcher reports "Updated" and Valid false. Its card button still acts,
        // though: it opens the app itself.
        assertEquals("Updated", adapter.getStoreFpMessagingLauncher().getProcedureInfo());
        assertFalse(adapter.getStoreFpMessagingLauncher().Valid());
        HomeLayoutBinding home = (HomeLayoutBinding) android.databinding.DataBindingUtil.getBinding(UiTest.page(activity, HomeFragment.class).getView());
        // The tap starts the package's own activity, which resolves through the MAIN/LAUNCHER
        // filter that install gave it.
        home.comIssueContainer.getBinding().solution1.getBinding().actionButton.performClick();
        assertEquals("com.telvelix.phone", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withNoConnectionTheStoreCardSaysSo() {
        // The connection is set before MainActivity starts. No check is awaited, so NO_CONNECTION
        // and "Connection error" must already be in place when startMain returns.
        AppHost.connect(-1);
        IActionAdapter adapter = AppHost.startMain().get().getActionAdapter();
        assertEquals("NO_CONNECTION", adapter.getStoreFpMessagingLauncher().getSymbol());
        assertFalse(adapter.getStoreFpMessagingLauncher().Valid());
        assertEquals("Connection error", adapter.getStoreFpMessagingLauncher().ValidationError());
    }

    @Test
    public void theCheckerComparesVersionsAndFailsWithoutAPage() {
        IActionAdapter adapter = AppHost.startMain().get().getActionAdapter();
        IActionInvoker checker = adapter.MessagingVersionCheck();
        // Each row holds the installed version, the published version and the expected verdict.
        // The first row expects 1.9 against 1.10 to be out of date, even though "1.9" sorts after
        // "1.10" as text. The last two rows expect an installed version newer than the published
        // one to count as up to date.
        String[][] cases = {{"1.9", "1.10", "VERSION_OUT_OF_DATE"}, {"2.0", "2.0", "VERSION_UP_TO_DATE"},
                {"2.0", "1.10", "VERSION_UP_TO_DATE"}, {"1.10", "1.9", "VERSION_UP_TO_DATE"}};
        for (String[] c : cases) {
            // Each row reinstalls and republishes the same package and invokes the same checker
            // again, so the checker must stay usable after it finishes.
            install("com.telvelix.phone", c[0]);
            store.publish("com.telvelix.phone", c[1]);
            checker.Invoke();
            assertEquals(c[0] + " against " + c[1], c[2], check(checker));
        }
        // At this point only the messaging package has a published version, and the diagnostics
        // check is expected to end in PROCEDURE_ERROR.
        adapter.DiagnosticsVersionCheck().Invoke();
        assertEquals("PROCEDURE_ERROR", check(adapter.DiagnosticsVersionCheck()));

        // A checker set up through its setters says what it found, and a page without the version
        // mark is an error.
        install("com.telvelix.phone", "1.0");
        // Built with a supplier of the application and then configured through setters. The search
        // symbol matches the served page text up to and including the space before the version.
        // The sentinel is the closing tag that follows the version.
        PlayStoreVersionChecker set_up = new PlayStoreVersionChecker(RuntimeEnvironment::getApplication);
        set_up.setAppId("com.telvelix.phone");
        set_up.setSearchSymbol("<div class=\"content\" itemprop=\"softwareVersion\"> ");
        set_up.setSentialSymbol("</div>");
        // The last table row left 1.9 published and 1.0 is now installed, so this check finds the
        // package out of date.
        set_up.Invoke();
        assertEquals("VERSION_OUT_OF_DATE", check(set_up));
        assertEquals("Out of date: update here", set_up.RetrieveInfo());
        // The served page has no datePublished marker, so with this search symbol the check ends
        // in PROCEDURE_ERROR.
        set_up.setSearchSymbol("itemprop=\"datePublished\">");
        set_up.Invoke();
        assertEquals("PROCEDURE_ERROR", check(set_up));
        // Once the server is stopped the page cannot be fetched, and the reused messaging checker
        // also ends in PROCEDURE_ERROR.
        store.stop();
        checker.Invoke();
        assertEquals("PROCEDURE_ERROR", check(checker));
    }
}
