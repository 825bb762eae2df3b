// Stand-in for the Facebook SDK's SharePhotoContent: a photo post.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives the added photos as an unmodifiable public list, not via getPhotos().
 */
public final class SharePhotoContent extends ShareContent {

    public final List<SharePhoto> photos;

    private SharePhotoContent(Builder builder) {
        this.photos = Collections.unmodifiableList(new ArrayList<SharePhoto>(builder.photos));
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<SharePhoto>();

        public Builder() {
        }

        /** Adds a photo. */
        public Builder addPhoto(SharePhoto photo) {
            photos.add(photo);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(this);
        }
    }
}
