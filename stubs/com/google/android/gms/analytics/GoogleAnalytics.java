/*
 * Stand-in for GoogleAnalytics (play-services-analytics, which no registry here serves): it only
 * hands out trackers that log.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        return new GoogleAnalytics();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
