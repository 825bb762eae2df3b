/*
 * Memory cache for decoded bitmaps keyed by URL, sized in bytes rather than by entry count.
 */
package com.renvozo.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapMemoryCache extends LruCache<String, Bitmap> {
	final ImageLoader loader;

	BitmapMemoryCache(ImageLoader loader, int maxSize) {
		super(maxSize);
		this.loader = loader;
	}

	@Override
	protected final int sizeOf(String url, Bitmap bitmap) {
		// Row bytes times height. For example, a 100x100 ARGB_8888 bitmap weighs about 400 * 100 =
		// 40000, and a null entry weighs 0.
		return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
	}
}
