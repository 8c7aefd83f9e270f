/*
 * Stand-in for Google sign-in's status codes (sign-in is not rebuilt).
 */
package com.google.android.gms.auth.api.signin;

public class f_2 {
    /** The status code as text. */
    public static String a(int statusCode) {
        switch (statusCode) {
            case 0: return "SUCCESS";
            case 4: return "SIGN_IN_REQUIRED";
            case 7: return "NETWORK_ERROR";
            case 12501: return "SIGN_IN_CANCELLED";
            default: return "unknown status code: " + statusCode;
        }
    }
}
