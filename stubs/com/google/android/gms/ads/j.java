/*
 * Stand-in for AdMob's entry (the ad service is not rebuilt): initialisation completes at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class j {
    public interface OnInitializationCompleteListener {
        void onInitializationComplete(InitializationStatus status);
    }

    public static class InitializationStatus {
    }

    /** Initialises the ads SDK. */
    public static void a(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }
}
