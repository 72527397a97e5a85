/*
 * Stand-in for the analytics Tracker (play-services-analytics, which no registry here serves): it
 * sends nothing and logs each screen view instead.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private String screenName;

    Tracker() {
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "screen: " + screenName + " " + hit);
    }
}
