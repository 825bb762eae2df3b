/*
 * Holds a Facebook friend's display data on top of the robot record and manages that friend's
 * round avatar, cached as a file on external storage. The second constructor unpacks level and
 * coins from one packed integer. loadPhoto first checks the cached file, then fetches either
 * through the Facebook SDK's profile picture request or directly over HTTP on a worker thread;
 * both paths save a round-cropped, ring-bordered PNG named after the friend's name. The loading
 * flag and the callback field are shared with PhotoDownloadCallback and PhotoLoadThread, which
 * clear them when a fetch ends and call the listener once.
 */
package com.renvozo.facebook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Environment;

import com.facebook.internal.ImageDownloader;
import com.facebook.internal.ImageRequest;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.BitmapUtils;
import com.renvozo.dialog.ActivityHolder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class FriendInfo extends RobotInfo {

  private String fbId;

  private String photoUrl;

  private boolean invited;

  public void setFbId(String fbId) {
    this.fbId = fbId;
  }

  public boolean isInvited() {
    return invited;
  }

  public void setInvited(boolean invited) {
    this.invited = invited;
  }

  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  public FriendInfo() {

  }

  /**
   * @param levelAndCoin 首位为金币倍数代码，第二、三位为等级，其余为金币数.
   */
  public FriendInfo(String fbId, String name, int levelAndCoin, String photoUrl, boolean invited) {
    this.fbId = fbId;
    this.setName(name);
    this.photoUrl = photoUrl;
    this.invited = invited;

    // Example: 2051500 gives "2051500"; the first digit 2 picks multiplier 1000, digits "05" give
    // level 5, and "1500" gives 1500 * 1000 = 1,500,000 coins. Fewer than four digits, such as
    // 123, gives level 1 and 0 coins.
    String s = String.valueOf(levelAndCoin);

    // Id 1 marks a friend entry; FriendInviteView gives the local player id 0.
    setId(1);

    if (s.length() >= 4) {
      int multiplier = 1;
      switch (Integer.valueOf(s.substring(0, 1))) {
        case 1:
          multiplier = 1;
          break;
        case 2:
          multiplier = 1000;
          break;
        case 3:
          multiplier = 1000000;
          break;
        default:
          multiplier = 1;
          break;
      }
      this.setCoin(Long.valueOf(s.substring(3, s.length())) * multiplier);
      this.setLevel(Integer.valueOf(s.substring(1, 3)));
    } else {
      this.setLevel(1);
      this.setCoin(0l);
    }
  }

  /**
   * True while a fetch runs; set by loadPhoto for the SDK path and by PhotoLoadThread for the
   * direct path, and cleared when either finishes.
   */
  boolean loading = false;

  /**
   * Listener from the latest loadPhoto call; a call made while loading replaces it, so only the
   * last caller is notified, and the finisher sets it to null so it fires once.
   */
  FinishListener callback;

  public void loadPhoto(FinishListener c) {
    this.callback = c;
    // 先查找磁盘缓存，已有头像或正在加载时不再下载
    if (getBitmapFSD() != null || loading) {

      // While a fetch is running, return without notifying; whoever finishes that fetch calls the
      // stored listener.
      if (!loading && this.callback != null) {
        this.callback.onFinished();
        callback = null;
      }

      return;
    }

    // A name different from fbId goes through the Facebook profile picture request at 64x64;
    // otherwise a non-empty photoUrl is fetched directly on a worker thread.
    if (!fbId.equals(this.getName())) {
      loading = true;
      ImageDownloader.downloadAsync(new ImageRequest.Builder(ActivityHolder.activity, ImageRequest.getProfilePictureUri(fbId, 64, 64))
          .setAllowCachedRedirects(true).setCallback(new PhotoDownloadCallback(this)).build());
    } else if (this.photoUrl != null && !this.photoUrl.equals("")) {
      // With no usable photoUrl neither branch runs, and the stored listener is kept without being
      // called.
      new PhotoLoadThread(this).start();
    }
  }

  /**
   * Returns null when the URL is malformed or the request fails. The stream is closed before
   * saving.
   */
  Bitmap downloadPhoto() {
    Bitmap b = null;
    try {
      HttpURLConnection conn =
          (HttpURLConnection) new URL(photoUrl).openConnection();
      conn.setDoInput(true);
      conn.connect();
      InputStream is = conn.getInputStream();
      b = BitmapFactory.decodeStream(is);
      is.close();
      // An undecodable stream gives a null bitmap, which makes saveRoundedPhoto throw an
      // IOException; that is caught below.
      saveRoundedPhoto(b);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The raw, uncropped bitmap is returned; the rounded version exists only in the saved file.
    return b;
  }

  /**
   * Masks the bitmap to a rounded rectangle, adds a ring border through BitmapUtils and writes it
   * as PNG to this friend's file under fbhead. It throws on a null bitmap, on a name that resolves
   * outside fbhead, or when the file can't be opened.
   */
  public void saveRoundedPhoto(Bitmap bitmap) throws IOException {
    if (bitmap == null) {
      throw new IOException("No photo to save");
    }
    File pathFile = new File(Environment.getExternalStorageDirectory() + "/fbhead");
    if (!pathFile.exists()) {
      pathFile.mkdir();
    }
    File file = photoFile();

    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));

    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);

    final int color = 0xff424242;
    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    // Corner radius in pixels, fixed whatever the bitmap's size.
    final float roundPx = 100;

    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(color);
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

    // The opaque rounded rectangle drawn first acts as a mask; SRC_IN keeps source pixels only
    // where it lies, so the corners stay transparent.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);

    Bitmap b = BitmapUtils.addRingBorder(output);
    b.compress(Bitmap.CompressFormat.PNG, 100, bos);

    bos.flush();
    bos.close();
  }

  /**
   * Decodes the cached avatar file; returns null when the file is missing or when the name is
   * rejected by photoFile.
   */
  @Override
  public Bitmap getBitmapFSD() {
    File file;
    try {
      file = photoFile();
    } catch (IOException e) {
      return null;
    }
    if (file.exists()) {
      return BitmapFactory.decodeFile(file.getPath());
    }
    return null;
  }

  /**
   * Resolves the avatar file as fbhead/ plus the name; a name whose canonical path leaves fbhead,
   * such as one containing ../, raises an IOException, which getBitmapFSD turns into no photo.
   */
  private File photoFile() throws IOException {
    File dir = new File(Environment.getExternalStorageDirectory() + "/fbhead");
    File file = new File(dir, String.valueOf(getName()));
    if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
      throw new IOException("Invalid photo file name: " + getName());
    }
    return file;
  }
}
