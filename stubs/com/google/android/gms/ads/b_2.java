/*
 * Stand-in for AdMob's ad listener (the ad service is not rebuilt): each callback does nothing
 * unless overridden.
 */
package com.google.android.gms.ads;

public abstract class b_2 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
