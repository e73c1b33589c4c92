package com.google.android.gms.analytics;

/**
 * Stand-in for Google Play services analytics' tracker: it sends nothing.
 */
public class Tracker {
}
