// Stand-in for StartApp's StartAppAd: no ad network; an ad is there only when a test or a run sets fill.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd extends Ad {

    /** Whether the network has an ad to give (default: no fill). */
    public static boolean fill = false;

    /** The ad now on screen, if any. */
    public static StartAppAd shown;

    private boolean loaded;
    private AdDisplayListener listener;

    public StartAppAd(Context context) {
    }

    /**
     * Loads at once; StartApp's SDK loads in the background.
     */
    public void loadAd() {
        loaded = fill;
    }

    public boolean showAd(AdDisplayListener listener) {
        this.listener = listener;
        if (!loaded) {
            listener.adNotDisplayed(this);
            return false;
        }
        loaded = false;
        shown = this;
        listener.adDisplayed(this);
        return true;
    }

    /** The user taps the ad on screen (if any). */
    public static void click() {
        if (shown != null) {
            shown.listener.adClicked(shown);
        }
    }
}
