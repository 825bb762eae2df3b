/*
 * Applies downloaded avatars on the thread that owns this handler: message 1 carries a
 * FriendAvatar whose bitmap is set on its ImageView, and other messages are ignored.
 */
package com.renvozo.facebook;

import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
  final ImageLoader loader;

  ImageLoadHandler(ImageLoader loader) {
    this.loader = loader;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        FriendAvatar avatar = (FriendAvatar) msg.obj;
        avatar.getImageView().setImageBitmap(avatar.getBitmap());
        break;
      default:
        break;
    }
    super.handleMessage(msg);
  }
}
