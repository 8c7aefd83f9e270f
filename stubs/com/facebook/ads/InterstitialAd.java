/*
 * Stand-in for Audience Network's interstitial ad (the ad service is not rebuilt): every load
 * succeeds at once, and a show plays through at once: displayed, then dismissed.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded = false;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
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
        InterstitialAdListener shown = listener;
        shown.onInterstitialDisplayed(this);
        shown.onLoggingImpression(this);
        shown.onInterstitialDismissed(this);
        return true;
    }

    @Override
    public void destroy() {
        loaded = false;
    }
}
