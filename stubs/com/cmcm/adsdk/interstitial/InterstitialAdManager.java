// Stand-in for the CM ad SDK's InterstitialAdManager: no ad network; an ad is there only when a test or a run sets fill.
package com.cmcm.adsdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAdManager {

    /** Whether the network has an ad to give (default: no fill). */
    public static boolean fill = false;

    /** Error code reported when there is no fill. */
    public static final int NO_FILL = 10001;

    /** The ad now on screen, if any. */
    public static InterstitialAdManager shown;

    private InterstitialAdCallBack callBack;
    private boolean loaded;

    public InterstitialAdManager(Context context, String placementId) {
    }

    public void setInterstitialCallBack(InterstitialAdCallBack callBack) {
        this.callBack = callBack;
    }

    /** Answers later on the main thread, as the SDK does. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = fill;
                if (callBack == null) {
                    return;
                }
                if (loaded) {
                    callBack.onAdLoaded();
                } else {
                    callBack.onAdLoadFailed(NO_FILL);
                }
            }
        });
    }

    public void showAd() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shown = this;
        if (callBack != null) {
            callBack.onAdDisplayed();
        }
    }

    /** The user taps the ad on screen (if any). */
    public static void click() {
        if (shown != null && shown.callBack != null) {
            shown.callBack.onAdClicked();
        }
    }
}
