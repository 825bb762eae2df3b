/*
 * Loads an ad and asks it to show at once, reporting clicks through an AdClickListener that wraps
 * the given callback.
 */
package com.renvozo.ads;

import com.startapp.android.publish.StartAppAd;

public final class AdLoader {

	public static int displayCount = 0;

	/**
	 * 加载并显示广告
	 * 
	 * @param startapp
	 * @param callback
	 */
	public static void loadAndShow(final StartAppAd startapp, final AdClickCallback callback) {
		startapp.loadAd();
		startapp.showAd(new AdClickListener(callback));
	}

}
