/*
 * Turns the GraphResponse of a share request into a call on the caller's FacebookCallback,
 * choosing onError or onSuccess.
 */
package com.renvozo.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.renvozo.share.result.ShareResult;

/**
 * Reports the Graph answer to a share as success or error.
 */
final class ShareRequestCallback implements GraphRequest.Callback {
    final FacebookCallback<ShareResult> callback;

    ShareRequestCallback(FacebookCallback<ShareResult> callback) {
        this.callback = callback;
    }

    @Override
    public final void onCompleted(GraphResponse response) {
        if (response.getError() != null) {
            // The Graph error's message is wrapped in a FacebookException for the callback.
            callback.onError(new FacebookException(response.getError().getErrorMessage()));
        } else {
            callback.onSuccess();
        }
    }
}
