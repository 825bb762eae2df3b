package com.renvozo.facebook;

import com.renvozo.dialog.ActivityHolder;

/**
 * Requests friends when the SDK callback fires.
 */
final class FriendsBatchCallback implements com.facebook.ad.a {
    final FacebookShareManager owner;

    FriendsBatchCallback(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final void a() {
        this.owner.requestFriends(ActivityHolder.activity);
    }
}
