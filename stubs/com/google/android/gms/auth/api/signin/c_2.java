/*
 * Stand-in for the Google sign-in client (sign-in is not rebuilt). Silent sign-in succeeds with
 * the local account; the sign-in screen's Intent is a plain Intent that carries the scopes.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import b.b.b.a.h.h;

public class c_2 {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";
    public static final String EXTRA_SCOPES = "scopes";

    private final GoogleSignInOptions options;

    c_2(GoogleSignInOptions options) {
        this.options = options;
    }

    /** Silent sign-in. */
    public h<GoogleSignInAccount> j() {
        // Succeeds even with no earlier sign-in; the real client fails with SIGN_IN_REQUIRED.
        return h.forResult(a_2.signIn(options.R0()));
    }

    /** The Intent of the sign-in screen. */
    public Intent i() {
        return new Intent(ACTION_SIGN_IN).putExtra(EXTRA_SCOPES, options.R0());
    }
}
