package com.talritia.teenpatti.activity;

import android.os.Message;

/**
 * Posts a tick (what=50) to the hall UI handler; it carries arg1=1 only when muscle is below the
 * maximum.
 */
final class DelayedMessageTask implements Runnable {
	DelayedMessageTask(final GameHallActivity h) { hall = h; }
	public final void run() {
		final Message deferredMsg = new Message();
		deferredMsg.what = 50;
		if (hall.muscle < GameHallActivity.maxMuscle) {
			deferredMsg.arg1 = 1;
		}
		// If muscle is already at the maximum, the tick is still sent, with arg1 left at 0.
		hall.uiHandler.sendMessage(deferredMsg);
	}
    private final GameHallActivity hall;
}
