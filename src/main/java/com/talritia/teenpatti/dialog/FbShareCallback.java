/*
 * Runs as the pending callback set by LevelUpShareListener when the Facebook SDK is not yet ready.
 * onFinished then starts the share with the app name and the share text.
 * LevelUpShareFinishedListener handles the completed share, and the base onFinished runs last.
 */
package com.talritia.teenpatti.dialog;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.facebook.NoopFinishListener;

final class FbShareCallback extends NoopFinishListener {
    final LevelUpShareListener parentListener;

    FbShareCallback(LevelUpShareListener levelUpShareListener) {
        this.parentListener = levelUpShareListener;
    }

    @Override
    public void onFinished() {
        FacebookShareManager.getInstance().share(ActivityHolder.activity,
                ActivityHolder.activity.getString(R.string.app_name),
                ActivityHolder.activity.getString(R.string.fb_share_str),
                new LevelUpShareFinishedListener(this), null);
        super.onFinished();
    }
}
