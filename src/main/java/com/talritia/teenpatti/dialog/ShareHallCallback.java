/*
 * Finish listener for the share started after login; like the direct case, it calls shareForMuscle
 * on the hall activity instance.
 */
package com.talritia.teenpatti.dialog;

import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.facebook.FinishListener;

final class ShareHallCallback implements FinishListener {
	
	final ShareLoginCallback parent;
	
	ShareHallCallback(final ShareLoginCallback shareLoginCallback) {
		this.parent = shareLoginCallback;
	}
	
	@Override
	public final void onFinished() {
		GameHallActivity.getInstance().shareForMuscle();
	}
	
}
