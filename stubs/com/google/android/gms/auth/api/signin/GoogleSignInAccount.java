/*
 * Stand-in for a Google sign-in account (sign-in is not rebuilt): the local account, holding the
 * scopes it was signed in with. It never expires.
 */
package com.google.android.gms.auth.api.signin;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInAccount {
    final Set<String> scopes;

    GoogleSignInAccount(String[] scopes) {
        this.scopes = new HashSet<>(Arrays.asList(scopes));
    }

    /** Whether the account's sign-in has expired. */
    public boolean Z0() {
        return false;
    }
}
