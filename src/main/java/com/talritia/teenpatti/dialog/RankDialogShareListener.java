/*
 * Shares from the rank dialog. If the share SDK is not ready, a login starts and a
 * ShareLoginCallback is stored as pendingCallback; that callback shares when it runs. Otherwise
 * the share starts at once with the app name and share text, and ShareFailHallCallback runs when
 * it finishes.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;

final class RankDialogShareListener implements View.OnClickListener {
	
	final FriendRankDialog dialog;
	
	RankDialogShareListener(final FriendRankDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(final View view) {
		if (!FacebookShareManager.sdkReady) {
			FacebookShareManager.getInstance().login(ActivityHolder.activity, null);
			FacebookShareManager.getInstance().pendingCallback = new ShareLoginCallback(this);
		} else {
			FacebookShareManager.getInstance().share(ActivityHolder.activity,
					ActivityHolder.activity.getString(R.string.app_name),
					ActivityHolder.activity.getString(R.string.fb_share_str),
					new ShareFailHallCallback(this), null);
		}
	}
	
}
