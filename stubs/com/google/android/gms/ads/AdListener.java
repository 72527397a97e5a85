/*
 * Stand-in for AdListener of Google Mobile Ads (play-services-ads, which no registry here serves).
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
