/*
 * Loads avatar images by URL into ImageViews, with a file cache under fbhead on external storage
 * named by each URL's last path segment. loadImage shows a cached file at once or starts an
 * ImageDownloadThread. robotCache.tips holds the URLs being fetched, so a URL has at most one
 * download running through this path. A finished download is saved as PNG, and the overlay is then
 * asked to refresh.
 */
package com.renvozo.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;
import com.talritia.teenpatti.activity.GameHallActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageLoader {

  /** 把下载好的图片设置到 ImageView 上的 handler. */
  Handler handler = new ImageLoadHandler(this);

  public void loadImage(String url, ImageView imageView) {
    // tips 中记录正在下载的 url
    final AppState cache = GGGApplication.robotCache;

    Bitmap bitmap = loadCachedBitmap(fileNameOf(url));
    // A download starts only when nothing is cached and the URL isn't already being fetched.
    if (bitmap == null && !cache.tips.contains(url)) {
      if (url == null || url.equals("")) {
        return;
      }

      cache.tips.add(url);

      Thread thread = new ImageDownloadThread(this, url, cache, imageView);
      thread.start();
    } else {

      // While the URL is being fetched this view is left unchanged; only the view from the request
      // that started the download receives the image.
      if (!cache.tips.contains(url)) {
        bitmap = loadCachedBitmap(fileNameOf(url));
        imageView.setImageBitmap(bitmap);
      }
      return;
    }
  }

  private static Bitmap loadCachedBitmap(String name) {
    File file = new File(Environment.getExternalStorageDirectory() + "/fbhead/" + name);
    if (file.exists()) {
      return
          BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/fbhead/" + name);
    }
    return null;
  }

  /**
   * Returns the text after the last '/', or the whole string when it has none; for example
   * "a/b/c.png" gives "c.png", so two URLs ending in the same name share one cache file.
   */
  public static String fileNameOf(String s) {
    String[] bb = s.split("/");
    return bb[bb.length - 1];
  }

  /**
   * Runs on the caller's thread and returns null when decoding fails. Every exception is caught,
   * so a bitmap decoded before a failed save is still returned.
   */
  static Bitmap downloadAndCache(String url) {
    Bitmap b = null;
    try {
      HttpURLConnection conn =
          (HttpURLConnection) new URL(url).openConnection();
      conn.setDoInput(true);
      conn.connect();
      InputStream is = conn.getInputStream();
      b = BitmapFactory.decodeStream(is);
      is.close();
      if (b == null) {
        return null;
      }

      String name = fileNameOf(url);
      File pathFile = new File(Environment.getExternalStorageDirectory() + "/fbhead");
      if (!pathFile.exists()) {
        pathFile.mkdir();
      }
      File file = new File(Environment.getExternalStorageDirectory() + "/fbhead/" + name);
      BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
      boolean saved = false;
      try {
        saved = b.compress(Bitmap.CompressFormat.PNG, 100, bos);
        bos.flush();
      } finally {
        bos.close();
        // A file that was not fully written is dropped, so the next load downloads again.
        if (!saved) {
          file.delete();
        }
      }

      // The overlay is refreshed as soon as the file is written.
      if (GameHallActivity.getInstance().mapOverlayView != null) {
        GameHallActivity.getInstance().mapOverlayView.refresh();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return b;
  }
}
