/*
 * Small working replacement for the RateThisApp library (com.kobakei:ratethisapp, which no
 * registry here serves), written from the app's calls: it counts launches and days since the
 * first start, and once both thresholds are reached asks the user to rate the app.
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateThisApp {

    private static final String PREFS = "rate_this_app";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Config config;

    public static void init(Config config) {
        RateThisApp.config = config;
    }

    /**
     * Stores the first-start date once and counts this launch.
     */
    public static void onStart(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        if (!prefs.contains(KEY_INSTALL_DATE)) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    /**
     * "Rate now" opens the configured URL and stops asking; "Later" starts both counts again.
     */
    public static void showRateDialogIfNeeded(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long days = (now - prefs.getLong(KEY_INSTALL_DATE, now)) / DAY_MILLIS;
        if (prefs.getBoolean(KEY_OPT_OUT, false) || days < config.installDays
                || prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy this app, please take a moment to rate it.")
                .setPositiveButton("Rate now", (dialog, which) -> {
                    prefs.edit().putBoolean(KEY_OPT_OUT, true).apply();
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.url)));
                })
                .setNegativeButton("Later", (dialog, which) ->
                        prefs.edit().remove(KEY_INSTALL_DATE).remove(KEY_LAUNCH_TIMES).apply())
                .show();
    }

    public static class Config {
        private final int installDays;
        private final int launchTimes;
        private String url;

        public Config(int installDays, int launchTimes) {
            this.installDays = installDays;
            this.launchTimes = launchTimes;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
