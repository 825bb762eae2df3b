/*
 * Waits for the first Facebook friend's bitmap and then shows it in PlayerInfoDialog's extraImage.
 */
package com.talritia.teenpatti.dialog;

import android.os.Handler;
import android.os.Message;

import com.renvozo.facebook.FacebookShareManager;

final class PlayerHeadRefreshHandler extends Handler {
  final PlayerInfoDialog owner;

  PlayerHeadRefreshHandler(PlayerInfoDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message message) {
    // A null friend list or a missing bitmap re-posts message 0 to the dialog's refreshHandler, an
    // instance of this class, two seconds later, so the check repeats until a bitmap is there.
    if ((FacebookShareManager.friendList == null) || (FacebookShareManager.friendList.get(0).getBitmapFSD() == null)) {
      owner.refreshHandler.sendEmptyMessageDelayed(0, 2000L);
      return;
    }
    owner.extraImage.setImageBitmap(FacebookShareManager.friendList.get(0).getBitmapFSD());
  }
}
