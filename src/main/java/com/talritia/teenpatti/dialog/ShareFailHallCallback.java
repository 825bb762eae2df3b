/*
 * Finish listener for a share started straight from the rank dialog; when the share reports
 * finished, it calls shareForMuscle on the hall activity instance.
 */
package com.talritia.teenpatti.dialog;

import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.facebook.FinishListener;

final class ShareFailHallCallback implements FinishListener {
	
	final RankDialogShareListener parent;
	
	ShareFailHallCallback(final RankDialogShareListener rankDialogShareListener) {
		this.parent = rankDialogShareListener;
	}
	
	@Override
	public final void onFinished() {
		GameHallActivity.getInstance().shareForMuscle();
	}
	
}
