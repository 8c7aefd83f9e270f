/*
 * Stand-in for Google sign-in (sign-in is not rebuilt). There is no account at first; signing in
 * makes the local account, which from then on is the last signed-in account.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;

import java.util.Arrays;

public class a_2 {
    private static GoogleSignInAccount lastSignedInAccount = null;

    /** The sign-in client for the options. */
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2(options);
    }

    /** The last signed-in account, or null. */
    public static GoogleSignInAccount a(Activity activity) {
        // Kept only for the process; the real client remembers the account across restarts.
        return lastSignedInAccount;
    }

    /** Whether the account holds all the scopes. */
    public static boolean a(GoogleSignInAccount account, String[] scopes) {
        return account != null && account.scopes.containsAll(Arrays.asList(scopes));
    }

    /** Signs the local account in with the scopes. */
    public static GoogleSignInAccount signIn(String[] scopes) {
        lastSignedInAccount = new GoogleSignInAccount(scopes);
        return lastSignedInAccount;
    }
}
