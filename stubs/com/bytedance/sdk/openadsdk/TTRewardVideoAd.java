/*
 * Stand-in for the ad SDK, which is not part of this repository: an ad network is not rebuilt
 * here. It keeps only the members that TTAdManagerHolder calls, and answers on the main thread,
 * later, as the real service does, with plain placeholder ads.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A placeholder reward video: showing it plays nothing, it reports the video as watched to the
 * end, the slot's reward as earned, and the ad as closed.
 */
public class TTRewardVideoAd {
    private final AdSlot adSlot;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    // Only download ads report to this listener, and the stand-in serves none.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The activity is ignored here; the real SDK opens its full-screen ad from it.
     * onAdVideoBarClick, onVideoError and onSkippedVideo are never called.
     */
    public void showRewardVideoAd(Activity activity) {
        handler.post(() -> {
            listener.onAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
            listener.onAdClose();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
