// Stand-in for the Facebook SDK's SharePhoto: one photo of a photo post.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    public final Bitmap bitmap;

    private SharePhoto(Builder builder) {
        this.bitmap = builder.bitmap;
    }

    public static final class Builder {
        private Bitmap bitmap;

        public Builder() {
        }

        public Builder setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto(this);
        }
    }
}
