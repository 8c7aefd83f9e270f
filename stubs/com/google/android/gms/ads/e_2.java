/*
 * Stand-in for AdMob's banner sizes (the ad service is not rebuilt).
 */
package com.google.android.gms.ads;

public class e_2 {
    /** The standard banner, 50 dp high. */
    public static final e_2 g = new e_2(50);
    /** The large banner, 100 dp high. */
    public static final e_2 m = new e_2(100);

    final int heightDp;

    private e_2(int heightDp) {
        this.heightDp = heightDp;
    }
}
