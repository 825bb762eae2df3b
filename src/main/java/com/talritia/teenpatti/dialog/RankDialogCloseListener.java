/*
 * Closes the rank dialog on any click, through FriendRankDialog.dismiss, so its end-of-round steps
 * run.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

final class RankDialogCloseListener implements View.OnClickListener {
	
	final FriendRankDialog dialog;
	
	RankDialogCloseListener(final FriendRankDialog owner) {
		this.dialog = owner;
	}
	
	@Override
	public final void onClick(final View view) {
		this.dialog.dismiss();
	}
	
}
