// Stand-in for the Facebook SDK's ImageResponse: the downloaded picture.
package com.facebook.internal;

import android.graphics.Bitmap;

public final class ImageResponse {

    private final Bitmap bitmap;

    ImageResponse(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
