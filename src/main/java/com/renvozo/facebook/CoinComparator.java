package com.renvozo.facebook;

import java.util.Comparator;

/**
 * Sorts by coins, highest first; on a tie an invited entry is placed before one not invited.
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

    if (l.equals(r)) {
      result = Boolean.compare(rp.isInvited(), lp.isInvited());
    }

    return result;
  }
}
