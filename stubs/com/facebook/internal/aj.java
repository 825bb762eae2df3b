// Stand-in for the Facebook SDK's ImageResponse: the downloaded picture.
package com.facebook.internal;

import android.graphics.Bitmap;

public final class aj {

    private final Bitmap bitmap;

    aj(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap a_5() {
        return bitmap;
    }
}
