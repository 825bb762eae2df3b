/*
 * Shows an interstitial as soon as it has loaded, logs display, dismissal and click events, and
 * forwards clicks to an optional callback. Load failures are ignored, so nothing is shown or
 * retried.
 */
package com.talritia.teenpatti.activity;

import com.cmcm.adsdk.interstitial.InterstitialAdCallBack;
import com.cmcm.adsdk.interstitial.InterstitialAdManager;
import com.renvozo.ads.AdClickCallback;
import com.renvozo.analytics.AppLog;

final class ShowOnLoadAdListener implements InterstitialAdCallBack {
	ShowOnLoadAdListener(final GameHallActivity h,
			final InterstitialAdManager admanager, final AdClickCallback cb) { hall = h; adManager = admanager; callback = cb; }
    public void onAdLoaded() { adManager.showAd(); } //在`onAdLoaded`中调用广告展示接口
    public void onAdLoadFailed(int errorCode) {}
    public void onAdDisplayed() { AppLog.error("AD", "广告展示"); }
    public void onAdDismissed() { AppLog.error("AD", "点击close按钮广告消失"); }
    public void onAdClicked() {
       AppLog.error("AD", "广告点击");
       // callback may be null; a click is then only logged.
       if (callback != null) callback.onAdClicked();
    }
    private final InterstitialAdManager adManager;
    private final GameHallActivity hall;
    private final AdClickCallback callback;
}
