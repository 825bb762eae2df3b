package com.renvozo.ads;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.cmcm.adsdk.CMAdManager;

import java.io.File;

/**
 * A little wrapper around Volley's imageLoader to load the image remotely.
 */

public final class VolleyImageLoader {

	/** The image loader. */
	public static ImageLoader imageLoader;

	static {
		// Runs when the class is first used, so the ad manager context must already be available
		// at that point.
		imageLoader = new ImageLoader(Volley.newRequestQueue(CMAdManager.getContext()), new BitmapLruCache());
	}

	public static final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {
		/**
		 * Gets the default LRU cache size based on the available memory.
		 */
		public BitmapLruCache() {
			// The cache budget is one eighth of the heap in kilobytes, e.g. a 64 MB heap gives
			// 65536 / 8 = 8192 KB.
			this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
		}

		/**
		 * @param maxSize
		 *            for caches that do not override {@link #sizeOf}, this is
		 *            the maximum number of entries in the cache. For all other
		 *            caches, this is the maximum sum of the sizes of the
		 *            entries in this cache.
		 */
		private BitmapLruCache(final int maxSize) {
			super(maxSize);
		}

		/**
		 * Returns the size of the entry for key and value in kilobytes.
		 */
		@Override
		protected int sizeOf(final String key, final Bitmap bitmap) {
			// Size is counted in kilobytes to match the constructor's budget; e.g. a 100 x 100
			// ARGB_8888 bitmap is 400 * 100 / 1024 = 39 KB.
			return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight() / 1024;
		}

		@Override
		public Bitmap getBitmap(final String key) {
			return this.get(key);
		}

		@Override
		public void putBitmap(final String key, final Bitmap bitmap) {
			this.put(key, bitmap);
		}
	}

	public static void loadImage(final String url, final ImageLoader.ImageListener imageListener) {
		// 清空 cache 目录下面的文件
		final File dir = new File(CMAdManager.getContext().getCacheDir(), "volley");
		// listFiles returns null when the directory is missing or unreadable, hence the check.
		final File[] contents = dir.listFiles();
		if (contents != null) {
			// Every file in the Volley disk cache directory is deleted before each load, so only
			// the in-memory cache survives between loads.
			for (File fileItem : contents) {
				fileItem.delete();
			}
		}
		imageLoader.get(url, imageListener);

	}

}
