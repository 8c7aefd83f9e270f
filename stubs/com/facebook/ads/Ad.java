/*
 * Stand-in for an Audience Network ad (the ad service is not rebuilt).
 */
package com.facebook.ads;

public interface Ad {
    void destroy();
}
