/*
 * Stand-in for AdRequest of Google Mobile Ads (play-services-ads, which no registry here serves).
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
