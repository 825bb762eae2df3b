package com.renvozo.facebook;

import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;

import java.io.IOException;

final class PhotoDownloadCallback implements ImageRequest.Callback {

  final FriendInfo friend;

  PhotoDownloadCallback(FriendInfo friend) {
    this.friend = friend;
  }

  @Override
  public void onCompleted(ImageResponse response) {
    // Loading is cleared before saving; the listener is called even when the save fails.
    friend.loading = false;
    try {
      friend.saveRoundedPhoto(response.getBitmap());
    } catch (IOException e) {
      e.printStackTrace();
    }
    if (friend.callback != null) {
      friend.callback.onFinished();
      friend.callback = null;
    }
  }
}
