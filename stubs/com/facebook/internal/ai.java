// Stand-in for the Facebook SDK's ImageRequest: a request for a user's profile picture.
package com.facebook.internal;

import android.content.Context;
import android.net.Uri;

public final class ai {

    final Uri imageUri;
    final b callback;

    private ai(a builder) {
        this.imageUri = builder.imageUri;
        this.callback = builder.callback;
    }

    /** The address of a user's profile picture of the given size. */
    public static Uri a(String userId, int width, int height) {
        return Uri.parse("https://graph.facebook.com/" + userId + "/picture").buildUpon()
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .build();
    }

    /** Builder. */
    public static final class a {
        final Uri imageUri;
        b callback;

        public a(Context context, Uri imageUri) {
            this.imageUri = imageUri;
        }

        /** Whether cached redirects may be used. */
        public a a(boolean allowCachedRedirects) {
            return this;
        }

        public a a(b callback) {
            this.callback = callback;
            return this;
        }

        public ai a() {
            return new ai(this);
        }
    }

    /** Receives the downloaded picture. */
    public interface b {
        void a(ImageResponse response);
    }
}
