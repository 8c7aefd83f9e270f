/*
 * Stand-in for AdMob's interstitial ad (the ad service is not rebuilt): every load succeeds at
 * once, and a show plays through at once: opened, then closed.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class i {
    private b_2 listener;
    private boolean loaded = false;

    public i(Context context) {
    }

    /** Sets the ad unit. */
    public void a(String adUnitId) {
    }

    /** Sets the listener. */
    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        loaded = true;
        listener.onAdLoaded();
    }

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void c() {
        // Plays even with no ad loaded; real AdMob does not show an unloaded ad.
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
