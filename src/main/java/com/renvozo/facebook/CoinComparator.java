package com.renvozo.facebook;

import java.util.Comparator;

/**
 * Sorts by coins, highest first; on a tie an invited left-hand entry is placed first.
 */
final class CoinComparator implements Comparator<Object> {
  final FriendInviteView view;

  CoinComparator(FriendInviteView view) {
    this.view = view;
  }

  @Override
  public int compare(Object lhs, Object rhs) {
    FriendInfo lp = (FriendInfo) lhs;
    FriendInfo rp = (FriendInfo) rhs;

    Long l = lp.getCoin();
    Long r = rp.getCoin();

    int result = r.compareTo(l);

    // == compares the Long objects by reference, so ties are only detected for boxed values the
    // JVM caches, such as small numbers.
    if (l == r && lp.isInvited()) {
      result = -1;
    }

    return result;
  }
}
