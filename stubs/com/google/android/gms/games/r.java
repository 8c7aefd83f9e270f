/*
 * Stand-in for Play Games' saved-games client (game services are not rebuilt). Snapshots are kept
 * in memory for the run: a commit stores the bytes under the name, and a later open returns them.
 * A commit made on bytes that another commit has since replaced keeps the newer bytes and leaves a
 * conflict, which the next open returns until it is resolved. A committed, resolved or discarded
 * snapshot is closed.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.games.x.g;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import b.b.b.a.h.h;

public class r {
    public static final String ACTION_SHOW_SAVED_GAMES = "com.google.android.gms.games.SHOW_SAVED_GAMES";
    public static final String EXTRA_TITLE = "title";
    /** Status code of a snapshot that does not exist. */
    public static final int STATUS_SNAPSHOT_NOT_FOUND = 4000;
    /** Status code of a commit that failed, such as one of a closed snapshot. */
    public static final int STATUS_SNAPSHOT_COMMIT_FAILED = 4003;
    /** Status code of a conflict that does not exist. */
    public static final int STATUS_SNAPSHOT_CONFLICT_MISSING = 4006;
    private static final Map<String, byte[]> saved = new HashMap<>();
    /** Each open snapshot, with the saved bytes it was opened on. */
    private static final Map<com.google.android.gms.games.x.a_2, byte[]> opened = new HashMap<>();
    /** The id of the conflict under each name that has one. */
    private static final Map<String, String> conflicts = new HashMap<>();

    /** The open snapshot, or a conflict. */
    public static class a_2 {
        private final com.google.android.gms.games.x.a_2 snapshot;
        private final c_2 conflict;

        a_2(com.google.android.gms.games.x.a_2 snapshot, c_2 conflict) {
            this.snapshot = snapshot;
            this.conflict = conflict;
        }

        /** The snapshot, or null on a conflict. */
        public com.google.android.gms.games.x.a_2 a() {
            return conflict == null ? snapshot : null;
        }

        /** Whether the open returned a conflict. */
        public boolean b() {
            return conflict != null;
        }

        /** The conflict, or null. */
        public c_2 c() {
            return conflict;
        }
    }

    /** A conflict: its id, and the saved snapshot, open to resolve it with. */
    public static class c_2 {
        private final String id;
        private final com.google.android.gms.games.x.a_2 snapshot;

        c_2(String id, com.google.android.gms.games.x.a_2 snapshot) {
            this.id = id;
            this.snapshot = snapshot;
        }

        /** The conflict's id. */
        public String a() {
            return id;
        }

        /** The saved snapshot. */
        public com.google.android.gms.games.x.a_2 b() {
            return snapshot;
        }
    }

    /** Opens the snapshot under the name, making it when asked to create it. */
    public h<a_2> a(String name, boolean create) {
        byte[] bytes = saved.get(name);
        if (bytes == null && !create) {
            return h.forException(new b_2(STATUS_SNAPSHOT_NOT_FOUND));
        }
        com.google.android.gms.games.x.a_2 snapshot = new com.google.android.gms.games.x.a_2(name, bytes == null ? new byte[0] : bytes);
        opened.put(snapshot, bytes);
        String conflictId = conflicts.get(name);
        return h.forResult(new a_2(snapshot, conflictId == null ? null : new c_2(conflictId, snapshot)));
    }

    /** Resolves the conflict of that id with the snapshot's bytes, and opens the result. */
    public h<a_2> a(String conflictId, com.google.android.gms.games.x.a_2 snapshot) {
        if (!conflictId.equals(conflicts.get(snapshot.getName())) || !opened.containsKey(snapshot)) {
            return h.forException(new b_2(STATUS_SNAPSHOT_CONFLICT_MISSING));
        }
        opened.remove(snapshot);
        conflicts.remove(snapshot.getName());
        saved.put(snapshot.getName(), snapshot.b0().bytes());
        return a(snapshot.getName(), false);
    }

    /** Commits the snapshot's contents and closes it. */
    public h<g> a(com.google.android.gms.games.x.a_2 snapshot, g change) {
        if (!opened.containsKey(snapshot)) {
            return h.forException(new b_2(STATUS_SNAPSHOT_COMMIT_FAILED));
        }
        if (opened.remove(snapshot) == saved.get(snapshot.getName())) {
            saved.put(snapshot.getName(), snapshot.b0().bytes());
        } else {
            conflicts.put(snapshot.getName(), UUID.randomUUID().toString());
        }
        return h.forResult(change);
    }

    /** Discards the snapshot's changes and closes it. */
    public h<Void> b(com.google.android.gms.games.x.a_2 snapshot) {
        opened.remove(snapshot);
        return h.forResult(null);
    }

    /** The Intent of the saved-games screen. */
    public h<Intent> a(String title, boolean allowAdd, boolean allowDelete, int maxSnapshots) {
        return h.forResult(new Intent(ACTION_SHOW_SAVED_GAMES).putExtra(EXTRA_TITLE, title));
    }
}
