/*
 * Adapts the ad library's display listener to the app's click callback. Only adClicked is passed
 * on, and only when a callback was given; the hidden, displayed and not-displayed events are
 * ignored.
 */
package com.renvozo.ads;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;

/**
 * 这个类是广告的回调类，
 */
final class AdClickListener implements AdDisplayListener {

	/** 广告点击回调接口的包装 */
	final AdClickCallback callback;

	AdClickListener(final AdClickCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void adHidden(final Ad ad) {}

	@Override
	public final void adDisplayed(final Ad ad) {}

	@Override
	public final void adClicked(final Ad ad) {
		if (callback != null) {
			callback.onAdClicked();
		}
	}

	@Override
	public final void adNotDisplayed(final Ad ad) {}
}
