/*
 * Stand-in for AdMob's rewarded ad (the ad service is not rebuilt): every load succeeds at once,
 * and a show plays through at once: opened, reward earned, then closed.
 */
package com.google.android.gms.ads.v;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.d_2;

public class b_2 {
    private boolean loaded = false;

    public b_2(Context context, String adUnitId) {
    }

    /** Loads an ad. */
    public void a(d_2 request, com.google.android.gms.ads.v.d_2 callback) {
        loaded = true;
        callback.onRewardedAdLoaded();
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows the loaded ad. */
    public void a(Activity activity, c_2 callback) {
        loaded = false;
        callback.onRewardedAdOpened();
        callback.onUserEarnedReward(new a_2());
        callback.onRewardedAdClosed();
    }
}
