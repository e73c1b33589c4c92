/*
 * Tests the download speed test against a local download server, and the video page's response to
 * Wi-Fi and mobile connections. The speed test is reached from the Testing page and asks for
 * consent in a dialog. It is then followed through its IActionInvoker's state, text, result and
 * rating, and its result is also read from card 7 of the Test page. The video tests switch the
 * connection type through AppHost.connect and check which views show, what the WebView loaded, and
 * how its chrome client handles a full-screen view.
 */
package com.telvelix.fpdiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import zenveTia.IActionInvoker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;

import standin.DownloadStandIn;

/** The download speed test on the Testing page, and the video page on and off Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
public class SpeedAndVideoTest {

    @Test
    public void speedTestWarnsThenDownloadsAndRates() throws Exception {
        DownloadStandIn download = new DownloadStandIn().start();
        // The download URL is set before the activity starts so the speed test uses the local
        // server.
        System.setProperty("telvelix.download.url", download.url());
        // The finally block stops the server even when an assertion fails midway.
        try {
            MainActivity activity = AppHost.startMain().get();
            AppHost.show(activity, MainTestingFragment.class);
            activity.findViewById(R.id.testing_button_speed_test).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals("This test downloads data for about 10 seconds and may use your mobile data. Continue?",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            IActionInvoker test = activity.getActionAdapter().getDownloadSpeedTest();
            // The download runs in the background; PROCEDURE_FINISHED marks its end.
            AppHost.await(() -> "PROCEDURE_FINISHED".equals(test.getProcedureState()));
            assertEquals("Finished", test.getProcedureInfo());
            // The result is a speed with two decimals in Mbps, optionally in square brackets, for
            // example "[ 12.34 Mbps]". The assertion message shows the actual text.
            assertTrue(test.RetrieveInfo(), test.RetrieveInfo().matches("\\[? *\\d+\\.\\d\\d Mbps\\]?"));
            assertEquals(zenveTia.Rating.Perfect, test.getRating());
            // Card 7 of the Test page shows the same result text and is visible.
            android.widget.TextView rate = UiTest.card(AppHost.show(activity, TestFragment.class).getView(), 7).getBinding().status;
            assertEquals(test.RetrieveInfo(), rate.getText().toString());
            assertEquals(View.VISIBLE, rate.getVisibility());

            // A download that fails says so, rates nothing, and can be run again.
            download.stop();
            // With the server stopped the rerun fails; the consent dialog appears again and is
            // accepted.
            test.Invoke();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // A failed download ends as PROCEDURE_CANCELLED with "Connection error", and Valid()
            // stays true so the test can be started again.
            AppHost.await(() -> "PROCEDURE_CANCELLED".equals(test.getProcedureState()));
            assertEquals("Connection error", test.getProcedureInfo());
            assertTrue(test.Valid());
        } finally {
            download.stop();
        }
    }

    @Test
    public void speedTestWithNoConnectionSaysSo() {
        // With no connection the test is invalid before it starts, and ValidationError gives the
        // reason.
        AppHost.connect(-1);
        MainActivity activity = AppHost.startMain().get();
        IActionInvoker test = activity.getActionAdapter().getDownloadSpeedTest();
        assertEquals(false, test.Valid());
        assertEquals("Connection error", test.ValidationError());
    }

    /**
     * Shows the video page and idles two seconds so its connection check and first load have run
     * before the caller looks.
     */
    private static MainYouTubePager videoPage(MainActivity activity) {
        MainYouTubePager page = AppHost.show(activity, MainYouTubePager.class);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return page;
    }

    @Test
    public void onWifiThePlaylistPlaysAndItsButtonsAct() {
        // Wi-Fi is set before start, so the playlist viewer shows and the Wi-Fi prompt is hidden.
        AppHost.connect(ConnectivityManager.TYPE_WIFI);
        MainActivity activity = AppHost.startMain().get();
        View page = videoPage(activity).getView();
        WebView web = (WebView) page.findViewById(R.id.webView_youtube_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fp_youtube_youtube_viewer).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fp_youtube_wifi_connect_main).getVisibility());
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://www.youtube.com/playlist"));
        // canGoBack is forced true so the back button calls goBack; each button is expected to
        // call its WebView method exactly once.
        shadow.setCanGoBack(true);
        page.findViewById(R.id.button_youtube_webpage_back).performClick();
        page.findViewById(R.id.button_youtube_webpage_refresh).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertEquals(1, shadow.getReloadInvocations());

        View video = new View(activity);
        // Showing a custom view moves it into the activity's container and makes the container
        // visible. Hiding it hides the container and shows the WebView again.
        shadow.getWebChromeClient().onShowCustomView(video, (WebChromeClient.CustomViewCallback) () -> { });
        View container = activity.findViewById(R.id.customViewContainer);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(video, ((android.view.ViewGroup) container).getChildAt(0));
        shadow.getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());
    }

    @Test
    public void offWifiTheVideoPagePausesAndAsksForWifi() {
        AppHost.connect(ConnectivityManager.TYPE_WIFI);
        MainActivity activity = AppHost.startMain().get();
        View page = videoPage(activity).getView();
        // The switch to mobile comes after the page is up. After two idle seconds the page shows
        // the Wi-Fi prompt, hides the viewer and pauses the WebView.
        AppHost.connect(ConnectivityManager.TYPE_MOBILE);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fp_youtube_wifi_connect_main).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.fp_youtube_youtube_viewer).getVisibility());
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView_youtube_web)).wasOnPauseCalled());
    }
}
