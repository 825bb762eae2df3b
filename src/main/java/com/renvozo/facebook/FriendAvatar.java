/*
 * Mutable holder pairing a friend's bitmap with the ImageView showing it, plus a name that is set
 * but has no getter. Setters store the given references as they are.
 */
package com.renvozo.facebook;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class FriendAvatar {
    private Bitmap bitmap;
    private ImageView imageView;
    private String name;

    public final ImageView getImageView() {
        return this.imageView;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
