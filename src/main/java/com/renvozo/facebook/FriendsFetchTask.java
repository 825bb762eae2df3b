/*
 * Subclass of an that only keeps a reference to its FacebookShareManager.
 */
package com.renvozo.facebook;

import com.facebook.an;

final class FriendsFetchTask extends an {
    final FacebookShareManager owner;

    FriendsFetchTask(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }
}
