// Stand-in for the Facebook SDK's ShareLinkContent: a link post.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Keeps the post's title, description, link and image as public fields, where the SDK's
 * ShareLinkContent offers getters.
 */
public final class ShareLinkContent extends ShareContent {

    public final String title;
    public final String description;
    public final Uri contentUrl;
    public final Uri imageUrl;

    private ShareLinkContent(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.contentUrl = builder.contentUrl;
        this.imageUrl = builder.imageUrl;
    }

    public static final class Builder {
        private String title;
        private String description;
        private Uri contentUrl;
        private Uri imageUrl;

        public Builder() {
        }

        /** Title. */
        public Builder setContentTitle(String title) {
            this.title = title;
            return this;
        }

        /** Description. */
        public Builder setContentDescription(String description) {
            this.description = description;
            return this;
        }

        /** Link. */
        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** Image. */
        public Builder setImageUrl(Uri imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
