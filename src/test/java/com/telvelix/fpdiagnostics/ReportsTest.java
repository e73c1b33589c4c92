/*
 * Covers the runtime request for the phone permission, the JSON diagnosis report and the e-mail
 * built from it, and the closing dialog of the compatibility check. Each test starts MainActivity
 * through AppHost and then drives it directly. It answers the permission request by calling
 * onRequestPermissionsResult, invokes the reporter through the action adapter, selects the options
 * menu item, or presses a home card's button and idles the looper.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telvelix.fpdiagnostics.databinding.HomeLayoutBinding;

import zenveTia.IActionAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The permission flow on API 23+, the diagnosis report and its e-mail, the compatibility check. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Test
    public void meidAsksForThePhonePermissionAndShowsTheIdOnceGranted() {
        // No permission is granted yet, so showing the Facts page puts "Permission not granted" on
        // card 3 and records a READ_PHONE_STATE request.
        MainActivity activity = AppHost.startMain().get();
        FactsFragment page = AppHost.show(activity, FactsFragment.class);
        assertEquals("Permission not granted", UiTest.card(page.getView(), 3).getBinding().status.getText().toString());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        assertTrue(request.requestCode >= 0);

        // The permission is granted in the shadow first and then reported back with the recorded
        // request code, as the system would; the card updates once the looper idles.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The card must show whatever the MEID retriever now returns, and that value must no
        // longer be the refusal text.
        assertEquals(activity.getActionAdapter().getMeidRetriever().RetrieveInfo(),
                UiTest.card(page.getView(), 3).getBinding().status.getText().toString());
        assertTrue(!"Permission not granted".equals(activity.getActionAdapter().getMeidRetriever().RetrieveInfo()));
    }

    @Test
    public void reportHoldsEveryTestAndIsMailed() throws Exception {
        MainActivity activity = AppHost.startMain().get();
        IActionAdapter adapter = activity.getActionAdapter();
        // Invoke builds the report, and RetrieveInfo returns it as JSON text in which tests that
        // were never run read "Untested".
        adapter.DiagnosisStateReporter().Invoke();
        JSONObject report = new JSONObject(adapter.DiagnosisStateReporter().RetrieveInfo());
        assertEquals("Untested", report.getString("battery_test"));
        assertEquals("Untested", report.getString("screen_test"));
        assertEquals("Untested", report.getString("loud_mic_test"));
        assertEquals("Untested", report.getString("call_mic_test"));

        // RoboMenu gives the activity a real Menu to fill; its first item mails the report.
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("E-mail the report", menu.getItem(0).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(0));
        // The mail intent is wrapped in a chooser, so the ACTION_SEND intent is read from the
        // chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("diagnostics@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body parses as JSON and carries the same product field as the report.
        assertEquals(report.getString("product"), new JSONObject(mail.getStringExtra(Intent.EXTRA_TEXT)).getString("product"));
    }

    @Test
    public void compatibilityCheckEndsWithItsVerdict() {
        MainActivity activity = AppHost.startMain().get();
        HomeLayoutBinding home = (HomeLayoutBinding) android.databinding.DataBindingUtil.getBinding(UiTest.page(activity, HomeFragment.class).getView());
        // Five seconds of idle looper time lets the check run to its end and raise the verdict
        // dialog, which here reports a failure.
        home.incompatibleUpdateIssueContainer.getBinding().solution1.getBinding().actionButton.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        AlertDialog verdict = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This device did not pass the compatibility check.", shadowOf(verdict).getMessage().toString());
    }
}
