// Stand-in for Facebook Audience Network's InterstitialAd: no ad network; an ad is there only when a test or a run sets fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {

    /** Whether the network has an ad to give (default: no fill). */
    public static boolean fill = false;

    /** The ad now on screen, if any. */
    public static InterstitialAd shown;

    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, as the SDK does. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                loaded = fill;
                if (listener == null) {
                    return;
                }
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Nothing dismisses the ad here, so onInterstitialDismissed never comes and shown stays set.
     */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        shown = this;
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }
}
