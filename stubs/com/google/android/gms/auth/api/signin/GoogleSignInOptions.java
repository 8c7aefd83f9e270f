/*
 * Stand-in for Google sign-in's options (sign-in is not rebuilt): the scopes to ask for.
 */
package com.google.android.gms.auth.api.signin;

import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInOptions {
    /** The options for signing in to games. */
    public static final GoogleSignInOptions o = new GoogleSignInOptions(new String[] {"profile"});

    private final String[] scopes;

    private GoogleSignInOptions(String[] scopes) {
        this.scopes = scopes;
    }

    /** The scopes asked for. */
    public String[] R0() {
        return scopes.clone();
    }

    public static class a_2 {
        private final Set<String> scopes = new LinkedHashSet<>();

        public a_2(GoogleSignInOptions options) {
            for (String scope : options.scopes) {
                scopes.add(scope);
            }
        }

        /** Asks for one more scope. */
        public a_2 a(String scope) {
            scopes.add(scope);
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(scopes.toArray(new String[0]));
        }
    }
}
