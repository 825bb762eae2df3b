/*
 * Main-thread end of ImageLoader. It unpacks each LoadResult and sets the bitmap only when the
 * view and bitmap are present and the view's tag still equals the result's URL. This keeps a view
 * that was reused for a newer URL from being overwritten by an older load.
 */
package com.renvozo.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

final class MainHandler extends Handler {
    final ImageLoader loader;
    MainHandler(ImageLoader loader) {
        this.loader = loader;
    }
    @Override
    public final void handleMessage(Message msg) {
      ImageLoader.LoadResult result = (ImageLoader.LoadResult) msg.obj;
          String url = result.url;
          ImageView target = result.view;
          Bitmap bitmap = result.bitmap;
          if (target != null && bitmap != null && !TextUtils.isEmpty(url)) {
      		String tag = target.getTag().toString();
      		if (url.equals(tag)) {
              target.setImageBitmap(bitmap);
          }
          }
      }
}
