/*
 * Logs the outcome of posting a score to Facebook: success logs an info line, and failure logs the
 * request error's message.
 */
package com.renvozo.facebook;

import com.renvozo.analytics.AppLog;

final class ScorePostCallback implements FacebookResultListener {
    final FacebookShareManager owner;
    final FinishListener callback;

    ScorePostCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
        this.callback = null;
    }

    @Override
    public final void onResult(com.facebook.GraphResponse graphResponse) {
        if (this.callback != null) {
            this.callback.onFinished();
        }
        AppLog.info("MyFacebookUtil", "Score posted successfully to Facebook");
    }

    @Override
    public final void onError(com.facebook.FacebookRequestError facebookException) {
        // Only the error message is logged; no callback runs on failure.
        AppLog.error("MyFacebookUtil", "Posting Score to Facebook failed: " + facebookException.getErrorMessage());
    }
}
