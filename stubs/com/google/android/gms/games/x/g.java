/*
 * Stand-in for a Play Games snapshot's metadata change (game services are not rebuilt): the
 * description and cover image that a commit saves.
 */
package com.google.android.gms.games.x;

import android.graphics.Bitmap;

public class g {
    private final String description;
    private final Bitmap coverImage;

    private g(a_2 builder) {
        description = builder.description;
        coverImage = builder.coverImage;
    }

    public static class a_2 {
        private String description;
        private Bitmap coverImage;

        /** Sets the description. */
        public a_2 a(String description) {
            this.description = description;
            return this;
        }

        /** Sets the cover image. */
        public a_2 a(Bitmap coverImage) {
            this.coverImage = coverImage;
            return this;
        }

        public g a() {
            return new g(this);
        }
    }
}
