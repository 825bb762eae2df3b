// Stand-in for the Facebook SDK's ShareDialog: no share screen; posts for the signed-in user (kept in posts), else the user is taken to cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

import java.util.ArrayList;
import java.util.List;

public final class ShareDialog {

    /** What was posted. */
    public static final List<ShareContent> posts = new ArrayList<ShareContent>();

    private FacebookCallback<?> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<?> callback) {
        this.callback = callback;
    }

    /** Whether the dialog can show this kind of content (links and photos both). */
    public static boolean canShow(Class<?> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    /** The result comes later on the main thread. */
    public void show(final ShareContent content) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken == null || accessToken.isExpired()) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    return;
                }
                posts.add(content);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
