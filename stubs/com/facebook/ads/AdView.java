/*
 * Stand-in for Audience Network's banner view (the ad service is not rebuilt): a plain view of one
 * solid colour, as high as its size, that shows when made visible. Every load succeeds at once.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setBackgroundColor(Color.rgb(24, 119, 242));
        setContentDescription(placementId);
        setMinimumHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // Called before loadAd returns; the real view calls back after a network load.
            listener.onAdLoaded(this);
        }
    }

    @Override
    public void destroy() {
        listener = null;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
