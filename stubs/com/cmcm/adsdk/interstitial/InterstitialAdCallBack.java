// Stand-in for the CM ad SDK's InterstitialAdCallBack.
package com.cmcm.adsdk.interstitial;

public interface InterstitialAdCallBack {

    void onAdLoaded();

    void onAdLoadFailed(int errorCode);

    void onAdDisplayed();

    void onAdDismissed();

    void onAdClicked();
}
