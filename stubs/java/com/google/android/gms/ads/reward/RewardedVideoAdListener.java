/*
 * Stand-in for the ad service's rewarded video listener (the ad service is not rebuilt here),
 * with the methods in the form MainActivity overrides them.
 */
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewarded(RewardItem rewardItem);

    void v_();

    void w_();

    /** The ad was closed. */
    void d();

    void x_();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void b();

    void c();
}
