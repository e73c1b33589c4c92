package com.google.android.gms.analytics;

/**
 * Stand-in for Google Play services analytics' tracker: it is named by its configuration and
 * sends nothing.
 */
public class Tracker {
    private final String name;

    Tracker(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "Tracker(" + name + ")";
    }
}
