/*
 * Click handler for the upgrade dialog's Facebook share button. If the SDK is not ready, it starts
 * a login and leaves an UpgradeShareCallback as the pending callback, so the share follows login.
 * Otherwise it shares at once, with HallRefreshCallback as the result listener.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;

final class UpgradeShareClickListener implements View.OnClickListener
{
    final UpgradeDialog owner;

    UpgradeShareClickListener( UpgradeDialog dialog )
    {
        owner = dialog;
    }

    @Override
    public final void onClick( View view )
    {
        if ( !FacebookShareManager.sdkReady )
        {
            FacebookShareManager.getInstance().login( ActivityHolder.activity, null );
            // The pending callback is assigned after login is called, and it replaces any callback
            // already stored on the manager.
            FacebookShareManager.getInstance().pendingCallback = new UpgradeShareCallback( this );
        }
        else
        {
            // Both paths share the same app-name title and fb_share_str text.
            FacebookShareManager.getInstance().share( ActivityHolder.activity, ActivityHolder.activity.getString( R.string.app_name ), ActivityHolder.activity.getString( R.string.fb_share_str ), new HallRefreshCallback( this ), null );
        }
    }
}
