package com.IxviNor.LowCarbDietRecipes;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Application class: readies AppUtils and holds the one analytics tracker.
 */
public class LowSodiumApp extends Application {

    private static final String TRACKING_ID = "UA-00000000-0";
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
    }

    /**
     * Made on first use and then shared by every screen.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
