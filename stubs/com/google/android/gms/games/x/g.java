/*
 * Stand-in for a Play Games snapshot's metadata change (game services are not rebuilt). The
 * stand-in keeps a snapshot's bytes only, so the description and cover image are not kept.
 */
package com.google.android.gms.games.x;

import android.graphics.Bitmap;

public class g {
    public static class a_2 {
        /** Sets the description. */
        public a_2 a(String description) {
            return this;
        }

        /** Sets the cover image. */
        public a_2 a(Bitmap coverImage) {
            return this;
        }

        public g a() {
            return new g();
        }
    }
}
