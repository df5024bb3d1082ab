/*
 * Stand-in for the ad service's rewarded video ad (the ad service is not rebuilt here): no ad
 * ever loads, so isLoaded() stays false and every load reports a failure to its listener.
 */
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private static final int ERROR_CODE_NO_FILL = 3;

    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        // The failure reaches the listener synchronously, inside loadAd, where the SDK reports it
        // later, once the request completes.
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void show() {
    }
}
