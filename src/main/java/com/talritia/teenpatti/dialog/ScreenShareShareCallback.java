/*
 * Set as FacebookShareManager's pendingCallback when sharing is asked for before the SDK is ready.
 * When it finishes, it shares the dialog's screenshot from ActivityHolder.activity with the app
 * name and share text, passing null as the third argument, then runs the parent's onFinished.
 */
package com.talritia.teenpatti.dialog;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

/**
 * @property Shows the share window once the login has finished
 *
 */
final class ScreenShareShareCallback extends com.renvozo.facebook.NoopFinishListener {
    final ScreenShareShareListener owner;
    
    ScreenShareShareCallback(ScreenShareShareListener screenShareShareListener) {
        owner = screenShareShareListener;
    }
    @Override
    public final void onFinished() {
        com.renvozo.facebook.FacebookShareManager
        .getInstance()
        .share(com.renvozo.dialog.ActivityHolder.activity,
                com.renvozo.dialog.ActivityHolder.activity.getString(R.string.app_name),
                com.renvozo.dialog.ActivityHolder.activity.getString(R.string.fb_share_str),
                    null, owner.dialog.screenshot);
        super.onFinished();
    }
    
}
