/*
 * Comparator for FriendInfo that orders friends by coin from highest to lowest and breaks ties by
 * invitation status.
 */
package com.renvozo.facebook;

import java.util.Comparator;

final class ScoreComparator implements Comparator {
    final FacebookShareManager owner;

    ScoreComparator(FacebookShareManager facebookShareManager) {
        this.owner = facebookShareManager;
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        FriendInfo friendInfo = (FriendInfo) lhs;
        FriendInfo friendInfo2 = (FriendInfo) rhs;
        Long coin = friendInfo.getCoin();
        Long coin2 = friendInfo2.getCoin();
        // On equal coins invited friends go ahead of the others; two alike compare equal.
        if (coin == null ? coin2 == null : coin.equals(coin2)) {
            return Boolean.compare(friendInfo2.isInvited(), friendInfo.isInvited());
        }
        // Reversed operands give descending order: compare(100, 250) returns 250.compareTo(100), a
        // positive value, so the 250 friend sorts first.
        return coin2.compareTo(coin);
    }
}
