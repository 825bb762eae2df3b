// Stand-in for the CM ad SDK's CMAdManager: holds the application context the SDK was started with.
package com.cmcm.adsdk;

import android.content.Context;

public class CMAdManager {

    /** Set by whoever starts the ad SDK (nothing in this build does). */
    public static Context context;

    public static Context getContext() {
        return context;
    }
}
