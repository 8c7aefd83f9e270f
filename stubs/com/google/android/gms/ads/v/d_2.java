/*
 * Stand-in for AdMob's rewarded ad load callback (the ad service is not rebuilt).
 */
package com.google.android.gms.ads.v;

public abstract class d_2 {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
