/*
 * Stand-in for Play Games' videos client (game services are not rebuilt): capture is supported
 * and available, and the capture overlay is a plain Intent.
 */
package com.google.android.gms.games;

import android.content.Intent;

import b.b.b.a.h.h;

public class s {
    public static final String ACTION_SHOW_CAPTURE_OVERLAY = "com.google.android.gms.games.SHOW_CAPTURE_OVERLAY";

    /** Listens to the capture overlay's state. */
    public interface a_2 {
        void onCaptureOverlayStateChanged(int overlayState);
    }

    /** Registers the overlay state listener; the stand-in's overlay never changes state. */
    public void a(a_2 listener) {
    }

    /** Whether the device supports capture. */
    public h<Boolean> j() {
        return h.forResult(true);
    }

    /** Whether the capture mode is available. */
    public h<Boolean> a(int captureMode) {
        // The capture mode is ignored, so every mode reads as available.
        return h.forResult(true);
    }

    /** The Intent of the capture overlay. */
    public h<Intent> i() {
        return h.forResult(new Intent(ACTION_SHOW_CAPTURE_OVERLAY));
    }
}
