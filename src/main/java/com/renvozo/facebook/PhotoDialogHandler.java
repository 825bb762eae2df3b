/*
 * Shows a screenshot share dialog: any message sent to this handler captures the screen and stores
 * the new ScreenShareDialog on the manager, and a failed capture shows a toast instead.
 */
package com.renvozo.facebook;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.talritia.teenpatti.dialog.ScreenShareDialog;
import com.renvozo.analytics.ScreenCapture;
import com.renvozo.dialog.ActivityHolder;
import com.renvozo.widget.ToastUtils;

final class PhotoDialogHandler extends Handler {
  final FacebookShareManager owner;

  PhotoDialogHandler(FacebookShareManager owner) {
    this.owner = owner;
  }

  @Override
  public final void handleMessage(Message msg) {
    // Runs on the looper of the thread that created the manager, because the handler is built with
    // the no-argument constructor.
    Bitmap bmp = ScreenCapture.captureScreen();
    if (bmp != null) {
      owner.screenShareDialog =
          new ScreenShareDialog(ActivityHolder.activity, bmp);
      owner.screenShareDialog.setCanceledOnTouchOutside(true);
      owner.screenShareDialog.show();
    } else {
      ToastUtils.showShortToast(ActivityHolder.activity,
          "Something wrong, pls try again.");
    }
  }
}
