/*
 * Stand-in for Play Games' leaderboards client (game services are not rebuilt): each
 * leaderboard's best score is kept for the run.
 */
package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import b.b.b.a.h.h;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    static final Map<String, Long> bestScores = new HashMap<>();

    /** The Intent of the screen of all leaderboards. */
    public h<Intent> i() {
        return h.forResult(new Intent(ACTION_SHOW_LEADERBOARDS));
    }

    /** The Intent of one leaderboard's screen. */
    public h<Intent> a(String id) {
        return h.forResult(new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, id));
    }

    /** Submits a score; the task's result is the leaderboard's best score. */
    public h<Long> a(String id, long score) {
        return h.forResult(bestScores.merge(id, score, Math::max));
    }
}
