package com.renvozo.listener;

import com.talritia.ggg.view.WheelView;

/**
 * Told each time the item under a wheel's centre changes.
 */
public interface WheelScrollListener {
	/**
	 * Indexes are the item positions before and after the change.
	 */
	void onChanged(WheelView wheel, int oldIndex, int newIndex);
}
