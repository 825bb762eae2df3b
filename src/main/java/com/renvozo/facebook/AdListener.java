/*
 * Reacts to interstitial events for FacebookShareManager: the ad is shown as soon as it loads, and
 * a click runs the owner's adClickCallback. Errors, display and dismissal are ignored.
 */
package com.renvozo.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

final class AdListener implements InterstitialAdListener {
    final FacebookShareManager owner;

    AdListener(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void onError(Ad ad, AdError adError) {
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        this.owner.interstitialAd.show();
    }

    @Override
    public final void onAdClicked(Ad ad) {
        if (this.owner.adClickCallback != null) {
            this.owner.adClickCallback.onFinished();
            // Clearing the field means the callback runs at most once per assignment, even if the
            // ad is clicked again.
            this.owner.adClickCallback = null;
        }
    }

    @Override
    public final void onInterstitialDismissed(Ad ad) {
    }

    @Override
    public final void onInterstitialDisplayed(Ad ad) {
    }
}
