/*
 * Stand-in for Audience Network's rewarded video ad (the ad service is not rebuilt): every load
 * succeeds at once, and a show plays through at once: impression, video completed, then closed.
 */
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    private RewardedVideoAdListener listener;
    private boolean loaded = false;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(boolean failOnCacheFailure) {
        loaded = true;
        listener.onAdLoaded(this);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        // Always false here; a real loaded ad becomes invalidated once it expires.
        return false;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        RewardedVideoAdListener shown = listener;
        shown.onLoggingImpression(this);
        shown.onRewardedVideoCompleted();
        shown.onRewardedVideoClosed();
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
