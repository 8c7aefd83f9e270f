/*
 * Stand-in for Audience Network's settings (the ad service is not rebuilt).
 */
package com.facebook.ads;

public class AdSettings {
    private static boolean debugBuild = false;

    public static void setDebugBuild(boolean debug) {
        debugBuild = debug;
    }
}
