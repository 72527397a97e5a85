/*
 * Runs a countdown for a reward period whose end time, in epoch milliseconds, is kept as a string
 * in the "reward" preference under "key_reward". Each instance registers on the default EventBus
 * in onCreate and unregisters in onDestroy, so subclasses must call both supers. A Boolean true
 * event, or a running timer found still unexpired at creation, starts reverseTimer. Each tick
 * posts a RewardFragment.Timer holding the minutes and seconds left; when the countdown ends it
 * clears data, calls showAds and posts false.
 */
package com.IxviNor.LowCarbDietRecipes.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.fragments.RewardFragment;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * All the timer functions will be done from here.
 */

public class BaseActivity extends AppCompatActivity {

    long millis;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        if (AppUtils.isVideoTimerRunning()) {
            // When AppUtils.isCurrentTimeGreater() reports the period over, the stored value is
            // reset to "0" and no timer starts.
            if (AppUtils.isCurrentTimeGreater())
                AppUtils.setPref("reward", "key_reward", "0");
            else
                reverseTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops both ticks and onFinish from posting events once the activity is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Boolean event) {
        // false is what onFinish posts, and it is ignored here, so only true starts a countdown.
        if (event) {
            hideAds();
            reverseTimer();
        }
    }

    public void reverseTimer() {
        // The countdown length is the stored end time minus now; for example, an end of now +
        // 90000 gives a 90-second timer that ticks each second. A stored value that is not a
        // decimal number makes Long.valueOf throw NumberFormatException.
        millis = Long.valueOf(AppUtils.getPref("reward", "key_reward"));
        Calendar calendar = Calendar.getInstance();
        Long endTime = millis - calendar.getTimeInMillis();
        countDownTimer = new CountDownTimer(endTime, 1000) {
            public void onTick(long millisUntilFinished) {
                millis = Long.valueOf(AppUtils.getPref("reward", "key_reward"));
                Calendar calendar = Calendar.getInstance();
                // The end time is re-read on every tick, so a changed preference shows at once.
                // For example, 125000 ms left gives 125 s, which is posted as 2 minutes and 5
                // seconds.
                long seconds = (millis - calendar.getTimeInMillis()) / 1000;
                long min = seconds / 60;
                int sec = (int) (seconds % 60);
                RewardFragment.Timer timerobj = new RewardFragment.Timer();
                timerobj.minutes = min;
                timerobj.seconds = sec;
                EventBus.getDefault().post(timerobj);
            }

            public void onFinish() {
                AppUtils.clearData();
                showAds();
                EventBus.getDefault().post(false);
            }
        }.start();
    }

    public void hideAds() {
    }

    public void showAds() {
    }
}
