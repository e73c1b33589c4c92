package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Play services analytics, which no registry serves: it hands out trackers
 * that send nothing.
 */
public class GoogleAnalytics {

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    /** A tracker for the XML configuration with that id. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
