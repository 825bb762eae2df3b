/*
 * Stored as the pending callback when GetDiamondDialog starts a Facebook login. onFinished logs
 * the login, starts the diamond share through shareToFacebook, then runs the base onFinished.
 */
package com.talritia.teenpatti.dialog;

import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.NoopFinishListener;
import com.renvozo.analytics.Analytics;

final class ShareCallback extends NoopFinishListener {
    final GetDiamondDialog parentDialog;

    ShareCallback(GetDiamondDialog getDiamondDialog) {
        this.parentDialog = getDiamondDialog;
    }

    @Override
    public void onFinished() {
        Analytics.recordFbLogin(ActivityHolder.activity);
        this.parentDialog.shareToFacebook();
        super.onFinished();
    }
} /*ShareCallback*/
