/*
 * Resumes a noticeboard invite after Facebook login. onFinished sends the app invite, records the
 * invite event, and only then runs the inherited finish handling.
 */
package com.renvozo.social;

import com.renvozo.analytics.Analytics;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.facebook.NoopFinishListener;

/**
 * Facebook登录成功后自动触发邀请好友流程。
 *
 */
final class InviteCallback extends NoopFinishListener
{
    final ActionClickListener owner;

    InviteCallback(ActionClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onFinished()
    {
        FacebookShareManager.getInstance();
        FacebookShareManager.sendAppInvite(ActivityHolder.activity);
        Analytics.shareInvite();
        super.onFinished();

    }
}
