/*
 * Stand-in for Play Games' achievements client (game services are not rebuilt): every unlock
 * succeeds.
 */
package com.google.android.gms.games;

import android.content.Intent;

import b.b.b.a.h.h;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    /** The Intent of the achievements screen. */
    public h<Intent> i() {
        return h.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    /** Unlocks an achievement. */
    public void a(String id) {
    }
}
