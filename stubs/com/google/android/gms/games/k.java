/*
 * Stand-in for a Play Games player (game services are not rebuilt).
 */
package com.google.android.gms.games;

public class k {
}
