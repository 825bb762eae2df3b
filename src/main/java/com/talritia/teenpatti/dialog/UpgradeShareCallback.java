/*
 * Completion callback stored on the Facebook manager when a share click first requires login. When
 * it fires, it posts the share with the app name and share text, then hands off to the base
 * listener's onFinished.
 */
package com.talritia.teenpatti.dialog;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;
import com.renvozo.facebook.NoopFinishListener;

final class UpgradeShareCallback extends NoopFinishListener
{
    final UpgradeShareClickListener owner;

    UpgradeShareCallback( UpgradeShareClickListener shareListener )
    {
        owner = shareListener;
    }

    @Override
    public final void onFinished()
    {
        // The share result goes to UpgradeShareResultListener, and the share runs before the base
        // onFinished.
        FacebookShareManager.getInstance().share( ActivityHolder.activity, ActivityHolder.activity.getString( R.string.app_name ), ActivityHolder.activity.getString( R.string.fb_share_str ), new UpgradeShareResultListener( this ), null );
        super.onFinished();
    }
}
