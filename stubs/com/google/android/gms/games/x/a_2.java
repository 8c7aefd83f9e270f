/*
 * Stand-in for a Play Games snapshot (game services are not rebuilt): a named save and its
 * contents.
 */
package com.google.android.gms.games.x;

public class a_2 {
    private final String name;
    private final SnapshotContents contents;

    public a_2(String name, byte[] bytes) {
        this.name = name;
        this.contents = new SnapshotContents(bytes);
    }

    public String getName() {
        return name;
    }

    /** The contents. */
    public SnapshotContents b0() {
        return contents;
    }
}
