/*
 * Stand-in for RewardItem of Google Mobile Ads (play-services-ads, which no registry here serves).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
