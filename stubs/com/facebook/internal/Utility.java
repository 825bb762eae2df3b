// Stand-in for the Facebook SDK's app-settings query; there is no Graph server to ask and the caller uses no result.
package com.facebook.internal;

public final class Utility {

    public static void queryAppSettings(String applicationId, boolean forceRequery) {
    }
}
