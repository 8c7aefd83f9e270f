/*
 * Stand-in for a Play Games snapshot's contents (game services are not rebuilt).
 */
package com.google.android.gms.games.x;

import java.io.IOException;

public class SnapshotContents {
    private byte[] bytes;

    SnapshotContents(byte[] bytes) {
        this.bytes = bytes;
    }

    /** Reads the bytes. */
    public byte[] c0() throws IOException {
        return bytes.clone();
    }

    /** Writes the bytes. */
    public boolean a(byte[] content) {
        bytes = content.clone();
        return true;
    }

    public byte[] bytes() {
        return bytes.clone();
    }
}
