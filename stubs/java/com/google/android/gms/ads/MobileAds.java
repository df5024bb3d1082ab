/*
 * Stand-in for the ad service's entry point (the ad service is not rebuilt here): it starts
 * nothing and hands out rewarded ads that never load.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }

    /**
     * Each call gives a new object here, unlike the SDK, which gives one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
