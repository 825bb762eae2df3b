// Stand-in for the Facebook SDK's ImageRequest: a request for a user's profile picture.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

public final class ImageRequest {

    final Uri imageUri;
    final Callback callback;

    private ImageRequest(Builder builder) {
        this.imageUri = builder.imageUri;
        this.callback = builder.callback;
    }

    /** The address of a user's profile picture of the given size. */
    public static Uri getProfilePictureUri(String userId, int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + userId + "/picture").buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }

    /** Builder. */
    public static final class Builder {
        final Uri imageUri;
        Callback callback;

        public Builder(Context context, Uri imageUri) {
            this.imageUri = imageUri;
        }

        /** Whether cached redirects may be used. */
        public Builder setAllowCachedRedirects(boolean allowCachedRedirects) {
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }

    /** Receives the downloaded picture. */
    public interface Callback {
        void onCompleted(ImageResponse response);
    }
}
