/*
 * Chrome client built with a view and a text Layout, both stored in fields. Both custom-view
 * callbacks ignore the view and callback they receive.
 */
package com.telvelix.fpdiagnostics;

import android.text.Layout;
import android.view.View;
import android.webkit.WebChromeClient;

/**
 * Chrome client whose custom view callbacks do nothing.
 */

public class WebViewFullscreenVideo extends WebChromeClient {

    View myCurrentView;
    Layout myFullscreenLayout;

    public WebViewFullscreenVideo(View current_view, Layout fullscreen_layout) {
        super();
        myCurrentView = current_view;
        myFullscreenLayout = fullscreen_layout;
    }


    @Override
    public void onShowCustomView(View view, CustomViewCallback cb) {

    }

    @Override
    public void onHideCustomView() {

    }


}
