/*
 * Handles FriendInviteView's messages on the thread that created the view. Message 1 builds and
 * shows the invite tip bubble, anchored to the overlay's invite button; any other message
 * invalidates the friend list so it redraws.
 */
package com.renvozo.facebook;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.view.SquareTipsBuilder;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.dialog.ActivityHolder;

final class InviteViewHandler extends Handler {
  final FriendInviteView view;

  InviteViewHandler(FriendInviteView view) {
    this.view = view;
  }

  @Override
  public void handleMessage(Message msg) {
    if (msg.what == 1) {
      // 首次显示邀请好友的提示气泡
      if (view.tipsView == null) {
        // Built only once; tipsView stays set, so later message 1 posts do nothing.
        String title = view.getResources().getString(R.string.facebook_invite_guide1);
        String desc = view.getResources().getString(R.string.facebook_invite_guide2);
        View anchor = GameHallActivity.getInstance().mapOverlayView.inviteButton;
        view.tipsView = new SquareTipsBuilder(ActivityHolder.activity).withArrow()
            .withShadow()
            .withRoundCorner()
            .withAnimation()
            .build();
        view.tipsView.setAnchorView(anchor);
        view.tipsView.setTitle(title);
        view.tipsView.setMessage(desc);
        view.tipsView.show(ActivityHolder.activity);
        view.tipsView.setOnClickListener(new InviteTipClickListener(view, anchor, title));

      }
    } else {
      // Before updateFriends has run there is no adapter, so nothing is redrawn.
      if (view.loaded) {
        if (view.adapter != null && view.listView != null) {
          view.adapter.notifyDataSetInvalidated();
        }
      }
    }
  }
}
