/*
 * Stand-in for Play Games' games client (game services are not rebuilt). It shows no pop-ups, so
 * where they would show changes nothing.
 */
package com.google.android.gms.games;

import android.view.View;

public class e_2 {
    /** Sets the gravity of the pop-ups. */
    public void a(int gravity) {
    }

    /** Sets the view that the pop-ups show over. */
    public void a(View view) {
    }
}
