/*
 * Stand-in for Google Analytics' GoogleAnalytics (com.google.android.gms.analytics; the real SDK
 * implementation is not served by any registry). Makes Trackers that send nowhere: each keeps its
 * hits in memory (see Tracker.getSentHits).
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker for the tracking id (may be null: the hits then carry no "&tid"). */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
