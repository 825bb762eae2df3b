package com.renvozo.share;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.renvozo.share.result.ShareResult;

/**
 * Shares without the share dialog, through the Graph API with the current token: a link goes to
 * the feed, a photo to the photos. The token needs publish_actions, else the Graph answers an
 * error.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    /**
     * Anything that is not a SharePhotoContent is cast to ShareLinkContent, so other content types
     * end in a ClassCastException.
     */
    public static void share(ShareContent content, FacebookCallback<ShareResult> callback) {
        Bundle parameters = new Bundle();
        String graphPath;
        if (content instanceof SharePhotoContent) {
            graphPath = "me/photos";
            // Only the first photo's bitmap is posted, so the photo list must not be empty.
            parameters.putParcelable("picture", ((SharePhotoContent) content).photos.get(0).bitmap);
        } else {
            ShareLinkContent link = (ShareLinkContent) content;
            graphPath = "me/feed";
            parameters.putString("name", link.title);
            parameters.putString("description", link.description);
            parameters.putString("link", link.contentUrl.toString());
            parameters.putString("picture", link.imageUrl.toString());
        }
        // The request runs off the calling thread; the outcome reaches the caller only through the
        // callback.
        new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, parameters, HttpMethod.POST,
                new ShareRequestCallback(callback)).executeAsync();
    }
}
