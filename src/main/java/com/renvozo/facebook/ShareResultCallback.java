/*
 * Receives the Facebook share outcome, routes it to the owner's callbacks and records analytics on
 * success.
 */
package com.renvozo.facebook;

import com.renvozo.dialog.ActivityHolder;
import com.renvozo.share.result.ShareResult;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.AppLog;

/**
 * Share result handler. On success, a share with a photo continues with the pending share. Cancel
 * and error both run cancelCallback.
 */
final class ShareResultCallback implements com.facebook.FacebookCallback<ShareResult> {
    final FacebookShareManager owner;

    ShareResultCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void onSuccess() {
        // The share success is recorded first, for shares with or without a photo.
        Analytics.shareFacebookSuccess(ActivityHolder.activity);
        if (this.owner.hasPhoto) {
            FacebookShareManager.sharePending(this.owner);
            Analytics.shareScreenSuccess();
        } else if (this.owner.shareCallbackPending != null) {
            // Unlike the login and ad callbacks, shareCallbackPending and cancelCallback are not
            // cleared after running, so they fire again on each later result.
            this.owner.shareCallbackPending.onFinished();
        }
    }

    @Override
    public final void onCancel() {
        if (this.owner.cancelCallback != null) {
            this.owner.cancelCallback.onFinished();
        }
    }

    @Override
    public final void onError(com.facebook.FacebookException facebookException) {
        if (this.owner.cancelCallback != null) {
            this.owner.cancelCallback.onFinished();
        }
        // Error handling matches cancel and then adds a debug log of the exception.
        AppLog.debug("HelloFacebook", String.format("Error: %s", new Object[]{facebookException.toString()}));
        facebookException.getMessage();
    }
}
