/*
 * Robolectric tests of the rewarded-video feature. Watching a video stores an end time, in
 * milliseconds, under KEY_REWARD in the REWARD preference. While that time lies ahead, the banner
 * stays empty or hidden, interstitials are held back and a countdown runs. The tests write past or
 * future times straight into that preference and advance the main looper's clock, so they can
 * check expiry without waiting in real time. Once the app resets an expired reward, the stored
 * value is "0".
 */
package com.IxviNor.LowCarbDietRecipes.ui;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.PrefKeys;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.fragments.RewardFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.IxviNor.LowCarbDietRecipes.TestSupport.idle;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.launch;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.pick;
import static com.IxviNor.LowCarbDietRecipes.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {

    @Test
    public void watchedVideoHidesAdsWithACountdownUntilTheRewardEnds() {
        MainActivity main = launch();
        pick(main, R.id.hide_all_ads);
        assertEquals("Watch a short video to hide all ads for 30 minutes.", text(main, R.id.watch_video_text));

        main.findViewById(R.id.btnPlayVideo).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(RewardVideoActivity.class.getName(), play.getComponent().getClassName());
        // Building the activity from the captured intent and calling setup runs it up to resume.
        // idle then runs the callbacks posted to the main looper, after which the activity must be
        // finishing.
        RewardVideoActivity video = Robolectric.buildActivity(RewardVideoActivity.class, play).setup().get();
        idle();

        assertTrue(video.isFinishing());
        long left = Long.parseLong(AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD)) - System.currentTimeMillis();
        // The end time must be more than 29 and at most 30 minutes ahead, which leaves up to a
        // minute for the test run. For example, an end 29.99 minutes ahead gives about 1,799,400
        // ms, which is inside the range.
        assertTrue(left > 29 * 60_000 && left <= 30 * 60_000);
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutSuccess).getVisibility());
        // The countdown may have ticked a few times already, so any display from 29:50 to 30:00 is
        // accepted.
        assertTrue(text(main, R.id.timerMsg).matches("(29:5\\d|30:00) Minutes Left"));

        // Moving the end time just into the past and then advancing looper time by 31 minutes lets
        // the periodic countdown find the expiry.
        AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, String.valueOf(System.currentTimeMillis() - 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));

        assertEquals("0", AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD));
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layoutWatch).getVisibility());
    }

    @Test
    public void interstitialComesOnceInFiveAndNeverWhileTheRewardRuns() {
        MainActivity main = launch();
        // Ten calls must show exactly two dialogs, which is one in every five calls.
        for (int i = 0; i < 10; i++) AppUtils.showInterstitialAd(main);
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // With an end time one minute ahead, five more calls must add no dialog and must leave the
        // stored interstitial counter at 0.
        AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, String.valueOf(System.currentTimeMillis() + 60_000));
        for (int i = 0; i < 5; i++) AppUtils.showInterstitialAd(main);
        idle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(0, AppUtils.getFromPrefs(PrefKeys.pref_ads, PrefKeys.COUNT_VALUE, -1));
    }

    @Test
    public void rewardTimerClearsOnlyOnceItHasPassed() {
        // With no end time stored, the timer must not be running and the current time must count
        // as past the end.
        assertFalse(AppUtils.isVideoTimerRunning());
        assertTrue(AppUtils.isCurrentTimeGreater());

        String future = String.valueOf(System.currentTimeMillis() + 60_000);
        AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, future);
        assertTrue(AppUtils.isVideoTimerRunning());
        assertFalse(AppUtils.isCurrentTimeGreater());
        // clearData must keep an end time that still lies ahead. An end of 1000 ms after the epoch
        // is long past, so the next clearData must leave the timer not running.
        AppUtils.clearData();
        assertEquals(future, AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD));

        AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, "1000");
        AppUtils.clearData();
        assertFalse(AppUtils.isVideoTimerRunning());
    }

    @Test
    public void launchResetsAnExpiredRewardAndLoadsNoBannerWhileOneRunsUntilClosed() {
        AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, "1000");
        MainActivity expired = launch();
        assertEquals("0", AppUtils.getPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD));
        // The banner text "Ad" shows a banner was loaded. The empty text in the second activity
        // shows that nothing is loaded while a reward runs.
        assertEquals("Ad", text(expired, R.id.adView));

        AppUtils.setPref(PrefKeys.REWARD, PrefKeys.KEY_REWARD, String.valueOf(System.currentTimeMillis() + 60_000));
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("", text(running.get(), R.id.adView));

        // After the running activity is torn down, three seconds of looper time must post no
        // RewardFragment.Timer event, so the countdown has to stop with the activity.
        running.pause().stop().destroy();
        TickCounter ticks = new TickCounter();
        EventBus.getDefault().register(ticks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        EventBus.getDefault().unregister(ticks);
        assertEquals(0, ticks.count);
    }

    /**
     * Counts the Timer events delivered by the default EventBus while this object is registered.
     */
    public static class TickCounter {
        int count;

        @Subscribe
        public void onTick(RewardFragment.Timer timer) {
            count++;
        }
    }
}
