package com.talritia.ggg.activity;

import com.renvozo.listener.WheelScrollListener;
import com.talritia.ggg.view.WheelView;

/**
 * Item changes while the reels roll. The outcome is fixed before they stop and paid by
 * SlotStopListener, so a passing symbol needs nothing.
 */
final class SlotScrollListener implements WheelScrollListener {
	final SlotActivity activity;

	SlotScrollListener(SlotActivity activity) {
		this.activity = activity;
	}

	/**
	 * WheelView calls this on every change of the current index, many times per spin, so anything
	 * added here runs that often.
	 */
	@Override
	public final void onChanged(WheelView wheel, int oldIndex, int newIndex) {
	}
}
