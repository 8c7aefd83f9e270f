/*
 * Stand-in for AdMob's reward item (the ad service is not rebuilt).
 */
package com.google.android.gms.ads.v;

public class a_2 {
}
