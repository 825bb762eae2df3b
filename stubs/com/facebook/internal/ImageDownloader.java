// Stand-in for the Facebook SDK's ImageDownloader: no Graph server; gives the picture Graph gives users without a photo (blank, asked size).
package com.facebook.internal;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public final class ImageDownloader {

    public static void downloadAsync(final ImageRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Uri uri = request.imageUri;
                Bitmap bitmap = Bitmap.createBitmap(Integer.parseInt(uri.getQueryParameter("width")),
                        Integer.parseInt(uri.getQueryParameter("height")), Bitmap.Config.ARGB_8888);
                if (request.callback != null) {
                    request.callback.onCompleted(new ImageResponse(bitmap));
                }
            }
        });
    }
}
