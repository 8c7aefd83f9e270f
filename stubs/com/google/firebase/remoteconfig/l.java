/*
 * Stand-in for Firebase Remote Config's settings and their builder. No server is reachable, so the
 * fetch timeout and interval change nothing here.
 */
package com.google.firebase.remoteconfig;

public class l {
    public static class b_2 {
        /** Sets the fetch timeout in seconds. */
        public b_2 a(long seconds) {
            return this;
        }

        /** Sets the minimum interval between fetches in seconds. */
        public b_2 b(long seconds) {
            return this;
        }

        public l a() {
            return new l();
        }
    }
}
