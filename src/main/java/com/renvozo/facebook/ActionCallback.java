package com.renvozo.facebook;

/**
 * Shares a link with the given name and comment once the preceding step finishes.
 */
final class ActionCallback implements FinishListener {
    final FacebookShareManager owner;
    final String name;
    final String comment;

    /**
     * name and comment are passed in that order to shareLinkNow.
     */
    ActionCallback(FacebookShareManager facebookShareManager, String name, String comment) {
        this.owner = facebookShareManager;
        this.name = name;
        this.comment = comment;
    }

    @Override
    public final void onFinished() {
        FacebookShareManager.shareLinkNow(this.owner, this.name, this.comment);
    }
}
