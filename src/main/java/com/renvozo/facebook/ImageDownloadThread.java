/*
 * Worker thread for ImageLoader: it downloads and caches one image URL and drops that URL from the
 * shared in-progress set, robotCache.tips. On success it posts the bitmap and its target ImageView
 * to the loader's handler as message 1, so the view is set on the handler's thread.
 */
package com.renvozo.facebook;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.talritia.ggg.data.AppState;
import com.renvozo.analytics.AppLog;

final class ImageDownloadThread extends Thread {
  final ImageLoader loader;
  final String url;
  final AppState robotCache;
  final ImageView imageView;

  ImageDownloadThread(ImageLoader loader, String url, AppState robotCache, ImageView imageView) {
    this.loader = loader;
    this.url = url;
    this.robotCache = robotCache;
    this.imageView = imageView;
  }

  public void run() {
    AppLog.error("开线程下载图片", ImageLoader.fileNameOf(url));
    Bitmap b = ImageLoader.downloadAndCache(url);

    // The URL is removed even when the download fails, so a later loadImage call retries it.
    robotCache.tips.remove(url);

    if (b != null) {
      FriendAvatar avatar = new FriendAvatar();
      avatar.setBitmap(b);
      avatar.setName(url);
      avatar.setImageView(imageView);
      Message m = new Message();
      m.what = 1;
      m.obj = avatar;
      loader.handler.sendMessage(m);
    }
  }
}
