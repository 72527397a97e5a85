/*
 * Static helpers that reach the application context stored by init: SharedPreferences reads and
 * writes by file name, asset text loading, a connectivity check, JSON conversion and ad display.
 * Ads are gated by a reward timestamp kept as a string under KEY_REWARD in the REWARD prefs file.
 * While that value is above zero, both interstitial and banner ads are skipped. clearData resets
 * it to "0" once the current time passes it. Interstitials also go through a counter in the
 * pref_ads file, so only some calls load one.
 */
package com.IxviNor.LowCarbDietRecipes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Map;

/**
 * Utility class. Offers helpful methods for app
 */
public class AppUtils {

    /**
     * Keeps the application context rather than an Activity, so static helpers can open prefs and
     * system services without a caller passing a context, and no screen is held after it closes.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    /**
     * Must run before any helper that uses getContext() or isDeviceOnline(); until then appContext
     * is null and those calls throw.
     */
    static void init(@NonNull Context context) {
        // Taking getApplicationContext means an Activity passed in is not the object retained.
        appContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return appContext;
    }

    // just easily show output on LogCat
    public static void log(String msg, String tag) {
        // Every line goes under the fixed logcat tag "lowsodium"; the tag argument only becomes
        // part of the message text, as "msg -> tag".
        Log.d("lowsodium", String.format("%s -> %s", msg, tag));
    }

    @Nullable
    // get text data from file on assets folder.
    public static String getFileContent(@NonNull Context ctx, String file) {
        // Stays null when opening or reading the asset throws IOException, so callers get null
        // rather than an exception.
        String json = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(ctx.getAssets().open(file)));
            StringBuilder buff = new StringBuilder(1000);
            String line;
            while ((line = br.readLine()) != null) buff.append(line);
            json = buff.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the asset stream whether reading succeeded or failed.
            if (br != null) {
                try { br.close(); } catch (IOException e) { e.printStackTrace(); }
            }
        }
        return json;
    }

    public static void requireNonNull(@Nullable Object obj) {
        // Throws a NullPointerException with no message; a non-null argument does nothing.
        if (obj == null) throw new NullPointerException();
    }

    public static boolean isDeviceOnline() {
        ConnectivityManager conMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // Returns false when there is no active network at all, and true only when the active one
        // reports a live connection.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    // add to SharedPref
    public static void addToPrefs(String prefsName, String key, String value) {
        // apply writes to disk in the background and returns at once, unlike the savePref and
        // setPref variants.
        getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    // remove from SharedPref
    public static void removeFromPrefs(String prefsName, String key) {
        getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().remove(key).apply();
    }

    @Nullable
    public static String getFromPrefs(String prefsName, String key, String defValue) {
        // defValue comes back when the key is absent, so a null default can produce null.
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(key, defValue);
    }

    public static int getFromPrefs(String prefsName, String key, int defValue) {
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt(key, defValue);
    }

    public static boolean getFromPrefs(String prefsName, String key, boolean defValue) {
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(key, defValue);
    }

    @Nullable
    public static Map<String, ?> getAllFromPrefs(String prefsName) {
        // Returns every entry of the named prefs file; FoodAdapter uses only the keys of this map.
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getAll();
    }

    // converts to json
    public static String convertToJson(Object obj) {
        return new Gson().toJson(obj);
    }

    // show advertisement
    public static void showInterstitialAd(Context mContext) {
        // The counter in pref_ads starts at 0 and rises by one per call, and an ad loads only when
        // it reads above 3. For example, calls one to four store 1, 2, 3, 4, and the fifth call
        // sees 4, resets to 0 and loads an ad.
        if(!isVideoTimerRunning()){
            int count = getFromPrefs(PrefKeys.pref_ads, PrefKeys.COUNT_VALUE, 0);
            if (count > 3) {
                savePref(PrefKeys.pref_ads, PrefKeys.COUNT_VALUE, 0);
                final InterstitialAd interstitialAd = new InterstitialAd(mContext);
                interstitialAd.setAdUnitId(mContext.getString(R.string.interstitial_ad_unit_id));
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                // Loading is asynchronous, so the ad is shown from onAdLoaded once it finishes
                // rather than right after loadAd.
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdLoaded() {
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            } else {
                count++;
                savePref(PrefKeys.pref_ads, PrefKeys.COUNT_VALUE, count);
            }
        }
    }

    public static void hideBannerAd(@NonNull AppCompatActivity activity) {
        // The activity's layout must contain R.id.adView, or findViewById returns null and this
        // throws.
        activity.findViewById(R.id.adView).setVisibility(View.GONE);
    }

    public static void showBannerAd(AppCompatActivity activity) {
        // Makes the banner visible and requests a fresh ad only while no reward value is stored.
        if(!isVideoTimerRunning()){
            AdView mAdView = activity.findViewById(R.id.adView);
            mAdView.setVisibility(View.VISIBLE);
            mAdView.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * commit writes synchronously before returning, so a read right after sees the new value; the
     * boolean result is not used.
     */
    public static void savePref(String prefsName, String key, boolean value) {
        getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).commit();
    }

    // commits changes instantly to SharedPreference
    public static void savePref(String prefsName, String key, int value) {
        getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    // sends screen name to Google Tracker
    public static void sendScreenName(Activity activity, String name) {
        // The application object must be a LowSodiumApp, or this cast throws ClassCastException.
        Tracker mTracker = ((LowSodiumApp) activity.getApplicationContext()).getDefaultTracker();
        mTracker.setScreenName(name);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }


    /**
     * Synchronous string write; clearData uses it to put the reward value back to "0".
     */
    public static void setPref(String prefsName, String key, String value) {
        getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit().putString(key, value).commit();
    }


    @Nullable
    public static String getPref(String prefsName, String key) {
        // The default "0" means a reward key that was never written reads as no running timer.
        return getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(key, "0");
    }

    public static boolean isVideoTimerRunning(){
        // Long.valueOf throws NumberFormatException if the stored string is not a whole number.
        long mTime=Long.valueOf(getPref(PrefKeys.REWARD,PrefKeys.KEY_REWARD));
        return (mTime > 0) ? true : false;
    }

    public static boolean isCurrentTimeGreater(){
        // The stored value is compared against epoch milliseconds, so it acts as an end time.
        long mTime=Long.valueOf(getPref(PrefKeys.REWARD,PrefKeys.KEY_REWARD));
        long currentTime = Calendar.getInstance().getTimeInMillis();
        return currentTime > mTime;
    }
    public static void clearData(){
        // Clears only a timer that is set and already past. For example, stored 1000 with current
        // time 2000 resets it to "0", while stored 0 leaves it as is.
        if(isVideoTimerRunning()){
            if(isCurrentTimeGreater()){
                setPref(PrefKeys.REWARD,PrefKeys.KEY_REWARD,"0");
            }
        }
    }
}
