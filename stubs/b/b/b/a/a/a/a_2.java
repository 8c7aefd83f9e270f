/*
 * Stand-in for Google sign-in's API entry (sign-in is not rebuilt): reads the result of the
 * sign-in screen.
 */
package b.b.b.a.a.a;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.c_2;
import com.google.android.gms.auth.api.signin.e_2;
import com.google.android.gms.common.api.Status;

public class a_2 {
    public static final SignInApi f = new SignInApi();

    public static class SignInApi {
        /** The result that the sign-in screen returned: null without an Intent, else success. */
        public e_2 a(Intent data) {
            if (data == null) {
                return null;
            }
            String[] scopes = data.getStringArrayExtra(c_2.EXTRA_SCOPES);
            // Any non-null Intent counts as success here, while the real API reads the status that
            // the Intent carries.
            return new e_2(com.google.android.gms.auth.api.signin.a_2.signIn(scopes == null ? new String[0] : scopes), new Status(0));
        }
    }
}
