package com.talritia.ggg.activity;

/**
 * Leaves the slot screen, posted by the handler so it runs after the current message.
 */
final class BackRunnable implements Runnable {
	final SlotActivity.SlotHandler handler;

	BackRunnable(SlotActivity.SlotHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// The handler holds the screen weakly; once it has been collected there is nothing left to
		// finish.
		SlotActivity activity = handler.activityRef.get();
		if (activity != null) {
			activity.finish();
		}
	}
}
