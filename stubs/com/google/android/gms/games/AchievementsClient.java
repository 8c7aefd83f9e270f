/*
 * Stand-in for Play Games' achievements client (game services are not rebuilt): unlocks are kept
 * for the run.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import b.b.b.a.h.h;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    static final Set<String> unlocked = new HashSet<>();

    /** The Intent of the achievements screen. */
    public h<Intent> i() {
        return h.forResult(new Intent(ACTION_SHOW_ACHIEVEMENTS));
    }

    /** Unlocks an achievement. */
    public void a(String id) {
        unlocked.add(id);
    }
}
