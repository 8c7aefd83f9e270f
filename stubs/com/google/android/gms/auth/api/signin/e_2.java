/*
 * Stand-in for a Google sign-in result (sign-in is not rebuilt).
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class e_2 {
    private final GoogleSignInAccount account;
    private final Status status;

    public e_2(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** Whether the sign-in succeeded. */
    public boolean b() {
        return status.Q0() == 0;
    }

    /** The signed-in account. */
    public GoogleSignInAccount a() {
        return account;
    }

    public Status n0() {
        return status;
    }
}
