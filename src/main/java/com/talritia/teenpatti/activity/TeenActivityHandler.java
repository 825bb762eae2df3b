/*
 * Handles TeenActivity messages: what=1 starts GameHallActivity and finishes the current activity,
 * and every other value is ignored.
 */
package com.talritia.teenpatti.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class TeenActivityHandler extends Handler {
	TeenActivityHandler(final TeenActivity t) { activity = t; }
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			Intent intent = new Intent(activity, GameHallActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			break;
		}
	}
    private final TeenActivity activity;
}
