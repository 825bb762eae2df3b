/*
 * Handles the share button of LevelUpDialog and logs each tap.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.analytics.AppLog;

final class LevelUpShareListener implements View.OnClickListener {
    final LevelUpDialog dialog;

    LevelUpShareListener(LevelUpDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        AppLog.error("分享", "点击分享按钮");
        // When the SDK is not ready, a login is started and FbShareCallback is left as the pending
        // callback to share afterwards. Otherwise the share starts at once, with
        // ShareFinishedListener. Both paths end with the same steps once the share finishes.
        if (!FacebookShareManager.sdkReady) {
            FacebookShareManager.getInstance().login(ActivityHolder.activity, null);
            FacebookShareManager.getInstance().pendingCallback = new FbShareCallback(this);
        } else {
            FacebookShareManager.getInstance().share(ActivityHolder.activity,
                    ActivityHolder.activity.getString(R.string.app_name),
                    ActivityHolder.activity.getString(R.string.fb_share_str),
                    new ShareFinishedListener(this), null);
        }
    }
}
