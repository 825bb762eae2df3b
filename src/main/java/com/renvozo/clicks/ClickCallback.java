/*
 * Handles a resolved click URL from q.b: after ClickTracker.reset it opens the URL and caches it
 * under cacheKey. A URL that fails ClickTracker.isValid is first swapped for a market details link
 * to the ad's package and reported as click_failed, so the swapped link is what gets opened and
 * cached.
 */
package com.renvozo.clicks;

import android.content.Context;
import android.text.TextUtils;

import com.cmcm.utils.q;
import com.renvozo.ads.AdInfo;

final class ClickCallback implements q.b {
    final Context appContext;
    final AdInfo adInfo;
    final String placement;
    final String cacheKey;

    ClickCallback(Context context, AdInfo adInfo, String placement, String cacheKey) {
        this.appContext = context;
        this.adInfo = adInfo;
        this.placement = placement;
        this.cacheKey = cacheKey;
    }

    @Override
    public final void a(String strUrl) {
        ClickTracker.reset(this.appContext);
        String event = "";
        // A null or empty URL skips opening and caching.
        if (!TextUtils.isEmpty(strUrl)) {
            if (!ClickTracker.isValid(strUrl)) {
                event = "click_failed";
                strUrl = "market://details?id=" + this.adInfo.getPackageName();
                com.cmcm.utils.b.a(event, this.adInfo, this.placement, "");
            }

            com.cmcm.utils.a.a(strUrl, this.appContext);
            ClickTracker.cache.put(this.cacheKey, strUrl);
        }
    }
}
