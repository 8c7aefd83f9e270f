/*
 * Stand-in for Play Games' entry (game services are not rebuilt): the games scope and a client of
 * each service for the signed-in account.
 */
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class d_2 {
    /** The scope that game services need. */
    public static final String e = "https://www.googleapis.com/auth/games_lite";

    /** Achievements. */
    public static AchievementsClient a(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    /** Games, for the pop-ups. */
    public static e_2 b(Activity activity, GoogleSignInAccount account) {
        return new e_2();
    }

    /** Leaderboards. */
    public static LeaderboardsClient c(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    /** Players. */
    public static PlayersClient d(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient();
    }

    /** Saved games. */
    public static r e(Activity activity, GoogleSignInAccount account) {
        return new r();
    }

    /** Videos. */
    public static s f(Activity activity, GoogleSignInAccount account) {
        return new s();
    }
}
