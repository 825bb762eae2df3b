package com.talritia.ggg.activity;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.SoundManager;
import com.renvozo.listener.WheelStopListener;
import com.talritia.ggg.view.WheelView;

/**
 * Counts the reels coming to rest; when the third one stops (the fourth after a near-miss
 * re-spin) the spin is over and its result is paid.
 */
final class SlotStopListener implements WheelStopListener {
	final SlotActivity activity;

	SlotStopListener(SlotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public final void onScrollingFinished(WheelView wheel) {
		activity.stopCounter++;
		// The check is for exactly 3, so stops after the third pay nothing. The count has to start
		// from 0 for each spin.
		if (activity.stopCounter == 3) {
			activity.spinning = false;
			// The play raised the cost; the buttons show what the next play takes.
			SlotActivity.playCostText.setText(SlotActivity.payDiamond + "");
			SlotActivity.doubleCostText.setText(SlotActivity.payDiamond * 2 + "");
			// Code 14 is the no-prize result; every other code pays something.
			if (SlotActivity.resultCode != 14) {
				SoundManager.getInstance().playSound(R.raw.slot_win);
			}
			// Paid after the cost labels and the sound, with spinning already false.
			activity.grantReward(SlotActivity.isSinglePlay, SlotActivity.resultCode);
		}
	}
}
