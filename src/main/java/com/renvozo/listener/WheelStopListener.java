package com.renvozo.listener;

import com.talritia.ggg.view.WheelView;

/**
 * Told when a wheel starts moving and when it has come to rest.
 */
public interface WheelStopListener {
	void onScrollingStarted(WheelView wheel);

	/**
	 * Called after onScrollingStarted, once the wheel is at rest.
	 */
	void onScrollingFinished(WheelView wheel);
}
