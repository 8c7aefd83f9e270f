/*
 * Stand-in for AdMob's rewarded ad show callback (the ad service is not rebuilt): each callback
 * does nothing unless overridden.
 */
package com.google.android.gms.ads.v;

public abstract class c_2 {
    public void onUserEarnedReward(a_2 rewardItem) {
    }

    public void onRewardedAdOpened() {
    }

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
