/*
 * Stand-in for Audience Network's settings (the ad service is not rebuilt).
 */
package com.facebook.ads;

public class AdSettings {
    /** Test ads are all that the stand-in shows, so the flag changes nothing. */
    public static void setDebugBuild(boolean debug) {
    }
}
