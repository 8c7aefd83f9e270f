/*
 * Stand-in for Google Play services' status of a call (sign-in is not rebuilt).
 */
package com.google.android.gms.common.api;

public class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    /** The status code. */
    public int Q0() {
        return statusCode;
    }
}
