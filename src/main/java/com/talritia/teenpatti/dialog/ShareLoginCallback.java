/*
 * Runs once stored as pendingCallback after a login. It starts the share with the app name and
 * share text, with ShareHallCallback as finish listener, and then calls the parent onFinished.
 */
package com.talritia.teenpatti.dialog;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.facebook.NoopFinishListener;

final class ShareLoginCallback extends NoopFinishListener {
	
	final RankDialogShareListener shareClick;
	
	ShareLoginCallback(final RankDialogShareListener shareClick) {
		this.shareClick = shareClick;
	}
	
	@Override
	public final void onFinished() {
		FacebookShareManager.getInstance().share(ActivityHolder.activity,
				ActivityHolder.activity.getString(R.string.app_name),
				ActivityHolder.activity.getString(R.string.fb_share_str),
				new ShareHallCallback(this), null);
		super.onFinished();
	}
	
}
