/*
 * Stand-in for Firebase Remote Config (a server, not reachable here). Fetch-and-activate completes
 * unsuccessfully, as without a network, so every key reads as "" (no value).
 */
package com.google.firebase.remoteconfig;

import java.io.IOException;

import b.b.b.a.h.h;

public class f_2 {
    private static f_2 instance;

    /** The one instance. */
    public static f_2 e() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    /** Sets the fetch settings; with no server to fetch from, they change nothing. */
    public void a(l settings) {
    }

    /** Fetches the values from the server and activates them. */
    public h<Boolean> c() {
        return h.forException(new IOException("no network: the remote config server cannot be reached"));
    }

    /** The value of a key; "" when there is none. */
    public String a(String key) {
        return "";
    }
}
