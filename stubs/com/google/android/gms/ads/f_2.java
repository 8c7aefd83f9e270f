/*
 * Stand-in for AdMob's banner view (the ad service is not rebuilt): a plain view of one solid
 * colour, as high as its size, that shows when made visible. Every load succeeds at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class f_2 extends View {
    private b_2 listener;

    public f_2(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(66, 133, 244));
    }

    public void setAdSize(e_2 size) {
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdUnitId(String adUnitId) {
        setContentDescription(adUnitId);
    }

    public void setAdListener(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad. */
    public void a(d_2 request) {
        if (listener != null) {
            // Called before the load returns; the real AdMob view calls back after a network load.
            listener.onAdLoaded();
        }
    }

    /** Destroys the banner. */
    public void a() {
        listener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
