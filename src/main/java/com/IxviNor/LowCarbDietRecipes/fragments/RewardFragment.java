/*
 * Shows either an offer to watch a reward video or a success panel with a countdown, and starts
 * RewardVideoActivity when the play button is pressed. The first choice of panel comes from
 * AppUtils timer checks made while the view is built. After that, EventBus events keep the panel
 * current: a Boolean switches between the two panels and a Timer updates the countdown text. The
 * fragment listens for events from onCreate until onDestroy.
 */
package com.IxviNor.LowCarbDietRecipes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.IxviNor.LowCarbDietRecipes.AppUtils;
import com.IxviNor.LowCarbDietRecipes.R;
import com.IxviNor.LowCarbDietRecipes.UiUtils;
import com.IxviNor.LowCarbDietRecipes.ui.RewardVideoActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RewardFragment extends Fragment {
    private static final String TAG = "RewardFragment";
    LinearLayout layoutSuccess, layoutWatch;
    Button btnPlayVideo;
    TextView timer;
    long millis;
    private TextView watchVideoText;
    private TextView successMsg;

    public static RewardFragment newInstance() {
        return new RewardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_reward, parent, false);
        UiUtils.setToolbarTitle(getActivity(), R.string.hide_all_ads);
        layoutWatch = view.findViewById(R.id.layoutWatch);
        btnPlayVideo = view.findViewById(R.id.btnPlayVideo);
        watchVideoText = view.findViewById(R.id.watch_video_text);
        successMsg=view.findViewById(R.id.success_msg);
        // The reward's minutes are formatted into both messages, so the offer and the confirmation
        // agree.
        watchVideoText.setText(String.format(getString(R.string.watch_video_text), RewardVideoActivity.TIMEOUT));
        successMsg.setText(String.format(getString(R.string.success_msg), RewardVideoActivity.TIMEOUT));
        layoutSuccess = view.findViewById(R.id.layoutSuccess);
        timer = view.findViewById(R.id.timerMsg);

        // Success is shown only when AppUtils reports the video timer running and
        // isCurrentTimeGreater returns false; in every other case the watch offer is shown.
        if (AppUtils.isVideoTimerRunning() && !AppUtils.isCurrentTimeGreater()) {
            layoutSuccess.setVisibility(View.VISIBLE);
            layoutWatch.setVisibility(View.GONE);
        } else {
            layoutSuccess.setVisibility(View.GONE);
            layoutWatch.setVisibility(View.VISIBLE);
        }

        btnPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RewardVideoActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events reach this
        // fragment for as long as it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeInfo(Timer timer) {
        long minutes = timer.minutes;
        long seconds = timer.seconds;

        String end="";
        // The suffix depends only on minutes, so any count with zero or negative minutes reads as
        // seconds.
        if (minutes <= 0) {
             end="Seconds Left";
        }else {
         end="Minutes Left";
        }
        this.timer.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds)+" "+end);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Boolean event) {
        if (event) {
            layoutSuccess.setVisibility(View.VISIBLE);
            layoutWatch.setVisibility(View.GONE);
        } else {
            layoutSuccess.setVisibility(View.GONE);
            layoutWatch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Event payload posted on EventBus to carry the remaining time to onTimeInfo.
     */
    public static class Timer {
        public long minutes;
        public long seconds;
    }
}
