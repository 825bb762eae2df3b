/*
 * Worker for FriendInfo's direct photo URL: it marks the friend as loading, downloads and saves
 * the photo, then calls and clears the stored listener on this thread.
 */
package com.renvozo.facebook;

final class PhotoLoadThread extends Thread {

  final FriendInfo friend;

  PhotoLoadThread(FriendInfo friend) {
    this.friend = friend;
  }

  @Override
  public void run() {
    friend.loading = true;
    friend.downloadPhoto();
    friend.loading = false;

    if (friend.callback != null) {
      friend.callback.onFinished();
      friend.callback = null;
    }
  }
}
