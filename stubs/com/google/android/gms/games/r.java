/*
 * Stand-in for Play Games' saved-games client (game services are not rebuilt). Snapshots are kept
 * in memory for the run: a commit stores the bytes under the name, and a later open returns them.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.games.x.g;

import java.util.HashMap;
import java.util.Map;

import b.b.b.a.h.h;

public class r {
    public static final String ACTION_SHOW_SAVED_GAMES = "com.google.android.gms.games.SHOW_SAVED_GAMES";
    public static final String EXTRA_TITLE = "title";
    /** Status code of a snapshot that does not exist. */
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;
    private static final Map<String, byte[]> saved = new HashMap<>();

    /** The open snapshot, or a conflict; the stand-in never has a conflict. */
    public static class a_2 {
        private final com.google.android.gms.games.x.a_2 snapshot;

        a_2(com.google.android.gms.games.x.a_2 snapshot) {
            this.snapshot = snapshot;
        }

        /** The snapshot. */
        public com.google.android.gms.games.x.a_2 a() {
            return snapshot;
        }

        /** Whether the open returned a conflict. */
        public boolean b() {
            return false;
        }
    }

    /** Opens the snapshot under the name, making it when asked to create it. */
    public h<a_2> a(String name, boolean create) {
        byte[] bytes = saved.get(name);
        if (bytes == null && !create) {
            return h.forException(new b_2(STATUS_SNAPSHOT_NOT_FOUND));
        }
        return h.forResult(new a_2(new com.google.android.gms.games.x.a_2(name, bytes == null ? new byte[0] : bytes)));
    }

    /** Resolves a conflict under the name with the snapshot. */
    public h<a_2> a(String name, com.google.android.gms.games.x.a_2 snapshot) {
        return h.forResult(new a_2(snapshot));
    }

    /** Commits the snapshot's contents. */
    public h<g> a(com.google.android.gms.games.x.a_2 snapshot, g change) {
        saved.put(snapshot.getName(), snapshot.b0().bytes());
        return h.forResult(change);
    }

    /** The Intent of the saved-games screen. */
    public h<Intent> a(String title, boolean allowAdd, boolean allowDelete, int maxSnapshots) {
        return h.forResult(new Intent(ACTION_SHOW_SAVED_GAMES).putExtra(EXTRA_TITLE, title));
    }
}
