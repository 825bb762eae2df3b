/*
 * Invite button handler: opens the Facebook app invite on the current activity through
 * FacebookShareManager and records the share-invite analytics event.
 */
package com.renvozo.facebook;

import android.view.View;

import com.renvozo.analytics.Analytics;
import com.renvozo.dialog.ActivityHolder;

final class InviteClickListener implements View.OnClickListener {
  final FriendInviteView owner;

  InviteClickListener(FriendInviteView owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    FacebookShareManager.getInstance().sendAppInvite(ActivityHolder.activity);
    Analytics.shareInvite();
  }
}
