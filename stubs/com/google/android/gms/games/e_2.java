/*
 * Stand-in for Play Games' games client (game services are not rebuilt): where its pop-ups would
 * show.
 */
package com.google.android.gms.games;

import android.view.View;

public class e_2 {
    private int gravity;
    private View view;

    /** Sets the gravity of the pop-ups. */
    public void a(int gravity) {
        this.gravity = gravity;
    }

    /** Sets the view that the pop-ups show over. */
    public void a(View view) {
        this.view = view;
    }
}
