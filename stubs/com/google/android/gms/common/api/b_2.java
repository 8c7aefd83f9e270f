/*
 * Stand-in for Google Play services' API exception (sign-in and game services are not rebuilt):
 * the exception a failed task holds, with its status code.
 */
package com.google.android.gms.common.api;

public class b_2 extends Exception {
    private final int statusCode;

    public b_2(int statusCode) {
        super("status " + statusCode);
        this.statusCode = statusCode;
    }

    /** The status code. */
    public int a() {
        return statusCode;
    }
}
