/*
 * Resumes a noticeboard share after Facebook login. onFinished logs the login, starts the share
 * with GameHallRefreshCallback as its completion, then runs the inherited handling.
 */
package com.renvozo.social;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.Analytics;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.facebook.NoopFinishListener;

/**
 * FB分享点击的回调事件处理，本身会在Facebook登录完成后触发。
 *
 */
final class FbShareCallback extends NoopFinishListener
{
    final ActionClickListener owner;

    FbShareCallback(ActionClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFinished()
    {
        Analytics.recordFbLogin(ActivityHolder.activity);
        FacebookShareManager.getInstance().share(ActivityHolder.activity,
                ActivityHolder.activity.getString(R.string.app_name),
                ActivityHolder.activity.getString(R.string.fb_share_str),
                new GameHallRefreshCallback(this), null);

        // The parent's onFinished runs last, after the share has been started.
        super.onFinished();
    }
}
