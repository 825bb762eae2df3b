package com.talritia.teenpatti.activity;

import android.os.Message;

/**
 * Posts a message to the hall UI handler; it carries what=50, arg1=1 only when muscle is below the
 * maximum.
 */
final class DelayedMessageTask implements Runnable {
	DelayedMessageTask(final GameHallActivity h) { hall = h; }
	public final void run() {
		final Message deferredMsg = new Message();
		if (hall.muscle < GameHallActivity.maxMuscle) {
			deferredMsg.what = 50;
			deferredMsg.arg1 = 1;
		}
		// If muscle is already at the maximum, the message is still sent, with what left at 0.
		hall.uiHandler.sendMessage(deferredMsg);
	}
    private final GameHallActivity hall;
}
