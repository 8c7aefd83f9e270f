/*
 * Stand-in for Firebase Remote Config's settings and their builder.
 */
package com.google.firebase.remoteconfig;

public class l {
    final long fetchTimeoutSeconds;
    final long minimumFetchIntervalSeconds;

    private l(b_2 builder) {
        fetchTimeoutSeconds = builder.fetchTimeoutSeconds;
        minimumFetchIntervalSeconds = builder.minimumFetchIntervalSeconds;
    }

    public static class b_2 {
        private long fetchTimeoutSeconds = 60;
        private long minimumFetchIntervalSeconds = 43200;

        /** Sets the fetch timeout in seconds. */
        public b_2 a(long seconds) {
            fetchTimeoutSeconds = seconds;
            return this;
        }

        /** Sets the minimum interval between fetches in seconds. */
        public b_2 b(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        public l a() {
            return new l(this);
        }
    }
}
