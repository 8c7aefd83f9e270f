/*
 * Stand-in for Play Games' players client (game services are not rebuilt).
 */
package com.google.android.gms.games;

import b.b.b.a.h.h;

public class PlayersClient {
    /** The signed-in player. */
    public h<k> i() {
        return h.forResult(new k());
    }
}
