// Stand-in for the Facebook SDK's AppInviteContent: an app invite.
package com.facebook.share.model;

/**
 * Keeps the invite link and preview image as public fields; the SDK has getters.
 */
public final class AppInviteContent {

    public final String applinkUrl;
    public final String previewImageUrl;

    private AppInviteContent(Builder builder) {
        this.applinkUrl = builder.applinkUrl;
        this.previewImageUrl = builder.previewImageUrl;
    }

    public static final class Builder {
        private String applinkUrl;
        private String previewImageUrl;

        public Builder() {
        }

        public Builder setApplinkUrl(String applinkUrl) {
            this.applinkUrl = applinkUrl;
            return this;
        }

        public Builder setPreviewImageUrl(String previewImageUrl) {
            this.previewImageUrl = previewImageUrl;
            return this;
        }

        public AppInviteContent build() {
            return new AppInviteContent(this);
        }
    }
}
