/*
 * Opens a screen that loads a rewarded video ad at once and shows it as soon as it loads, with a
 * progress bar until the video starts or loading fails. When the user earns the reward, lockAds
 * stores a time 30 minutes ahead under a preference, posts true on the default EventBus so
 * subscribers can react, and finishes the activity. Closing the ad finishes the activity whether
 * or not a reward was earned. The activity's resume, pause and destroy calls are passed on to the
 * ad.
 */
package com.IxviNor.LowCarbDietRecipes.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class RewardVideoActivity extends AppCompatActivity implements RewardedVideoAdListener {
    private static final String TAG = "RewardVideoActivity";
    /**
     * Minutes added to the current time to get the moment stored as the ad-free expiry.
     */
    public static final int TIMEOUT = 30;

    RewardedVideoAd rewardedVideoAd;
    ProgressBar pgBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_video);

        // The SDK is initialized before the ad instance is fetched, and the listener is set before
        // loadRewardedVideoAd so the load callbacks reach this activity.
        MobileAds.initialize(getActivity(), "ca-app-pub-0000000000000000~0000000000");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(this);

        pgBar = findViewById(R.id.pgBar);
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000",
                new AdRequest.Builder().build());
    }

    //REWARD VIDEO
    @Override
    public void onResume() {
        // The ad is resumed before super.onResume and paused before super.onPause, following the
        // activity's lifecycle.
        rewardedVideoAd.resume(getActivity());
        super.onResume();
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(getActivity());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(getActivity());
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        showLog(TAG, "onRewardedVideoAdLoaded");
        // The ad is shown straight from the load callback, so no button press is needed.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void onRewardedVideoAdOpened() {
        showLog(TAG, "onRewardedVideoAdOpened");
    }

    @Override
    public void onRewardedVideoStarted() {
        showLog(TAG, "onRewardedVideoStarted");
        pgBar.setVisibility(View.GONE);
    }

    @Override
    public void onRewardedVideoAdClosed() {
        showLog(TAG, "onRewardedVideoAdClosed");
        // Closing the video ends the screen, returning to the caller whether or not onRewarded
        // fired.
        finish();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        showLog(TAG, "onRewarded rewarded");
        pgBar.setVisibility(View.GONE);
        lockAds();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        showLog(TAG, "onRewardedVideoAdLeftApplication");
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        showLog(TAG, "onRewardedVideoAdFailedToLoad " + errorCode);
        pgBar.setVisibility(View.GONE);
        // After a failed load the activity stays open with only the toast; the user leaves with
        // Back.
        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
    }

    private void showLog(String tag, String message) {
        Log.e(tag, message);
    }

    public void lockAds() {
        // Example: a reward earned at 10:00 stores the epoch milliseconds for 10:30, written as a
        // string.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, TIMEOUT);
        AppUtils.setPref("reward", "key_reward", "" + calendar.getTimeInMillis());
        EventBus.getDefault().post(true);
        rewardedVideoAd.destroy(getActivity());
        finish();
    }

    /**
     * Returns the activity itself, used as the Context for SDK and toast calls.
     */
    public Context getActivity() {
        return this;
    }

}
