package com.renvozo.facebook;

/**
 * Shares a link to a given friend once the preceding step finishes.
 */
final class ActionCallback implements FinishListener {
    final FacebookShareManager owner;
    final String friendId;
    final String friendName;

    /**
     * str is the friend id and str2 the friend name, passed in that order to shareLinkNow.
     */
    ActionCallback(FacebookShareManager facebookShareManager, String str, String str2) {
        this.owner = facebookShareManager;
        this.friendId = str;
        this.friendName = str2;
    }

    @Override
    public final void onFinished() {
        FacebookShareManager.shareLinkNow(this.owner, this.friendId, this.friendName);
    }
}
