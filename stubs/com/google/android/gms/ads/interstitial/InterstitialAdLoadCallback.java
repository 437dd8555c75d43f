/*
 * Stand-in for part of Google Mobile Ads (not available here, and an ad service is not rebuilt):
 * only the members Battle calls. There is no ad network to ask, so no ad ever loads.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
