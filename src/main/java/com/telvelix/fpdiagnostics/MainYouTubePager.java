/*
 * Shows a YouTube playlist page in a web view only while the connection type is WIFI.
 * LayoutConnections finds the views, installs the two clients, loads the page and hooks the back,
 * refresh and home buttons to the web view. Each interval tick compares the connection type with
 * the suspended flag and switches between the page and a Wi-Fi notice. The chrome client moves a
 * full-screen video view into a container found in the parent activity, and moves it back on hide.
 */
package com.telvelix.fpdiagnostics;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import zenveTia.IActionAdapter;
import zenveTia.IActionInvoker;
import zenveTia.IInteractionManager;

public class MainYouTubePager extends MainPagerFragment
{

    /**
     * Non-null exactly while a full-screen view is shown. The chrome client checks it to refuse a
     * second one.
     */
    private View mCustomView;
    /**
     * Looked up in the parent activity, not in this fragment's view.
     */
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    final String YOUTUBE_FP_ADDRESS = "https://www.youtube.com/playlist?list=PLsWa4LDkldCwYGraX00x4TWXHqSNSe4n9";
    private WebView webView;
    private View myYouTubeView;
    private View myWifiNotify;
    private myWebViewClient mWebViewClient;
    private myWebChromeClient mWebChromeClient;
    /**
     * True while the notice is shown and the web view is paused. Each interval tick compares it
     * with the connection type.
     */
    private boolean myWebActivitySuspendedState;

    public MainYouTubePager()
    {
    }

    @Override
    public String getTitle(Activity call_back)
    {
        return "EXAMPLECO'S YOUTUBE";
    }

    @Override
    protected void LayoutConnections(IInteractionManager theInteractionManager, IActionAdapter action_Adapter)
    {
        Activity parent = this.getTabPagerParent().getParentActivity();
        View the_view = myView;

        customViewContainer = (FrameLayout) parent.findViewById(R.id.customViewContainer);
        webView = (WebView) the_view.findViewById(R.id.webView_youtube_web);
        myYouTubeView = the_view.findViewById(R.id.fp_youtube_youtube_viewer);
        myWifiNotify = the_view.findViewById(R.id.fp_youtube_wifi_connect_main);

        mWebViewClient = new myWebViewClient();
        webView.setWebViewClient(mWebViewClient);

        mWebChromeClient = new myWebChromeClient();
        webView.setWebChromeClient(mWebChromeClient);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setSaveFormData(true);
        webView.loadUrl(YOUTUBE_FP_ADDRESS);

        Button back_button = (Button) the_view.findViewById(R.id.button_youtube_webpage_back);

        back_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                webView.goBack();
            }
        });

        Button refresh_button = (Button) the_view.findViewById(R.id.button_youtube_webpage_refresh);

        refresh_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                webView.reload();
            }
        });

        Button home_button = (Button) the_view.findViewById(R.id.button_youtube_webpage_home);

        home_button.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                webView.loadUrl(YOUTUBE_FP_ADDRESS);
            }
        });

        StartTimer(1000);

        // The starting state comes from the notice's visibility in the layout, so the first tick
        // only switches if the layout disagrees with the connection.
        myWebActivitySuspendedState = myWifiNotify.getVisibility() == View.VISIBLE;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.youtube_webpage_layout;
    }

    @Override
    public void onLayoutInterval(IInteractionManager theInteractionManager, IActionAdapter action_Adapter)
    {
        IActionInvoker connection = action_Adapter.getConnectionTypeRetriever();

        // State changes only on a transition, so repeated ticks never pause or resume the web view
        // twice. For example, "WIFI" while suspended resumes it. Any other value, null included,
        // while not suspended suspends it.
        if ("WIFI".equals(connection.RetrieveInfo()))
        {
            if (myWebActivitySuspendedState)
                ResumeWebActivity();
        } else if (!myWebActivitySuspendedState)
            SuspendWebActivity();
    }

    public void SuspendWebActivity()
    {
        myWebActivitySuspendedState = true;
        myYouTubeView.setVisibility(View.GONE);
        myWifiNotify.setVisibility(View.VISIBLE);
        webView.onPause();
    }

    public void ResumeWebActivity()
    {
        myWebActivitySuspendedState = false;
        myYouTubeView.setVisibility(View.VISIBLE);
        myWifiNotify.setVisibility(View.GONE);
        webView.onResume();
    }

    /**
     * Defers every load to the default handling.
     */
    class myWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    class myWebChromeClient extends WebChromeClient
    {

        private View mVideoProgressView;
        private Bitmap mDefaultVideoPoster;
        public Activity myActivity;

        @Override
        public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
        {
            // The requested orientation is ignored and the two-argument form is used.
            onShowCustomView(view, callback);
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback)
        {
            // A second request while one view is shown is refused by reporting it hidden at once.
            if (mCustomView != null)
            {
                callback.onCustomViewHidden();
                return;
            }

            mCustomView = view;
            webView.setVisibility(View.GONE);
            customViewContainer.setVisibility(View.VISIBLE);

            customViewContainer.addView(view);

            customViewCallback = callback;

        }

        @Override
        public void onHideCustomView()
        {
            super.onHideCustomView();
            // Nothing to undo if no view was shown. This check runs after the base call.
            if (mCustomView == null)
                return;

            webView.setVisibility(View.VISIBLE);
            customViewContainer.setVisibility(View.GONE);

            mCustomView.setVisibility(View.GONE);

            customViewContainer.removeView(mCustomView);

            // The callback is told only after the view has left the container. The field is
            // cleared last so a new view can be shown.
            customViewCallback.onCustomViewHidden();
            mCustomView = null;

        }

    }

}
