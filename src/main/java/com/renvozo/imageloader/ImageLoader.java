/*
 * Singleton that fills ImageViews from a memory LRU cache, then a disk cache, and finally by
 * decoding the URL as a local file path. On a memory hit, load posts the result straight to
 * MainHandler. On a miss, a LoadTask goes into pendingTasks, and the WorkerThread looper takes the
 * newest task, waits for one of ten permits, and runs it on a ten-thread pool. The task tries the
 * disk cache, otherwise decodes the file scaled down, queues a write back to disk, stores the
 * bitmap in memory, and posts the result. MainHandler then sets the bitmap only if the view's tag
 * still equals that URL.
 */
package com.renvozo.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.talritia.ggg.GGGApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public final class ImageLoader {
    private static ImageLoader instance;
    public static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    /**
     * Decode target size. Each load call overwrites it, and WorkerHandler reads it when
     * dispatching, so a task uses the value from the latest load at dispatch time.
     */
    int sampleSize;
    /**
     * Set by WorkerThread once its looper is prepared; until then, enqueue waits on workerReady.
     */
    Handler workerHandler;
    static final Executor loadExecutor = Executors.newFixedThreadPool(10);
    private static final Executor saveExecutor = Executors.newFixedThreadPool(10);
    DiskCache diskCache = null;
    private LruCache<String,Bitmap> memoryCache;
    private Handler mainHandler;
    private Thread workerThread;
    private LinkedList<LoadTask> pendingTasks;
    /**
     * Ten permits bound how many LoadTasks run at once. WorkerHandler takes a permit before
     * dispatch, and doInBackground gives it back.
     */
    volatile Semaphore concurrencyPermits;

    volatile Semaphore workerReady = new Semaphore(0);

    private ImageLoader() {
    	if(memoryCache != null)
    	 try {
             if (null != memoryCache) {
                 memoryCache.evictAll();
             }
         } catch (Throwable exception) {
         }
        // 内存缓存大小
        int cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        memoryCache = new BitmapMemoryCache(this, cacheSize);
        
        try {
            Context ctx = GGGApplication.getAppContext();
            final String cacheDirPath;
			// The internal cache dir is used only when external storage is both unmounted and
			// removable; otherwise the external cache dir is used.
			if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && Environment.isExternalStorageRemovable()) {
				cacheDirPath = ctx.getCacheDir().getPath();
			} else {
				cacheDirPath = ctx.getExternalCacheDir().getPath();
			}
            File cacheDir = new File(cacheDirPath + File.separator + "images");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
			// On IOException diskCache stays null, and loads then skip the disk cache.
			diskCache = DiskCache.open(cacheDir, CacheKeys.getAppVersion(GGGApplication.getAppContext()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The worker thread creates its handler asynchronously after start, which is why enqueue
        // may block on workerReady.
        mainHandler = new MainHandler(this);
        workerThread = new WorkerThread(this);
        workerThread.start();
        pendingTasks = new LinkedList<>();
        concurrencyPermits = new Semaphore(10);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance and start only one
     * worker thread.
     */
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }
    public void load(String url, ImageView target, int targetSize) {
        if (TextUtils.isEmpty(url) || target == null) {
            throw new IllegalArgumentException("args may not be null");
        }
        sampleSize = targetSize;
        // The tag records the latest URL asked for on this view. MainHandler compares against it,
        // so a late result for an older URL is dropped.
        target.setTag(url);
        Bitmap bitmap = getFromMemory(url);
        if (bitmap == null) {
            // not in memory: load asynchronously
            enqueue(new LoadTask(url, target));
        } else {
            LoadResult result = new LoadResult();
            result.bitmap = bitmap;
            result.view = target;
            result.url = url;
            // Even a memory hit goes through mainHandler, so the view is set on that handler's
            // looper and passes the same tag check.
            Message msg = Message.obtain();
            msg.obj = result;
            mainHandler.sendMessage(msg);
        }

    }
    /**
     * Synchronized together with takeLastTask, so the list is not touched by both at once. Each
     * queued task sends one empty message, and each message pulls one task.
     */
    private synchronized void enqueue(LoadTask task) {
        try {
            if (workerHandler == null) {
                workerReady.acquire();
            }
        } catch (InterruptedException e) {
        }
        pendingTasks.add(task);
        workerHandler.sendEmptyMessage(0);
    }
    /**
     * Takes the newest task, so the most recent request is loaded first.
     */
    final synchronized LoadTask takeLastTask() {
        return pendingTasks.removeLast();
    }
    private Bitmap getFromMemory(String url) {
        return memoryCache.get(url);
    }
	private Bitmap getFromDisk(String url) {
		Bitmap bitmap = null;
        try {
            String key = CacheKeys.hashKey(url);
            // Disk keys are hashed URLs. With no disk cache or no entry, this returns null and the
            // caller decodes the file instead.
            DiskCache.Snapshot snapshot = diskCache == null ? null : diskCache.get(key);
            if (snapshot != null) {
                InputStream ins = snapshot.getInputStream();
                bitmap = BitmapFactory.decodeStream(ins);
                ins.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
	}
    /**
     * Run on saveExecutor as a Runnable rather than started as its own thread. It hashes the URL
     * the same way getFromDisk does so later reads find the entry, writes a PNG at quality 100,
     * and then flushes the cache.
     */
    final class DiskWriteThread extends Thread {
		String key;
		Bitmap bitmap;

		public DiskWriteThread(String key, Bitmap bitmap) {
			this.key = key;
			this.bitmap = bitmap;
		}

		@Override
		public final void run() {
			try {
				String key = CacheKeys.hashKey(this.key);
                DiskCache.Editor editor = diskCache.edit(key);
                if (editor != null) {
                    // commit closes the stream; when no file was written it frees the key.
                    try {
                        OutputStream os = editor.newOutputStream();
                        bitmap.compress(compressFormat, 100, os);
                    } finally {
                        editor.commit();
                    }
                }
                diskCache.flush();
			} catch (IOException e) {
                e.printStackTrace();
            }
		}
	}
    final class LoadResult {
        Bitmap bitmap;
        ImageView view;
        String url;
    }
    public final class LoadTask extends AsyncTask<Integer,Void,Bitmap> {
        private final WeakReference<ImageView> targetView;
        private final String url;

        public LoadTask(String url, ImageView target) {
            if (target == null || url == null) {
                throw new IllegalArgumentException("args may not be null");
            }
            this.url = url;
            this.targetView = new WeakReference<>(target);
        }

    	@Override
        protected final Bitmap doInBackground(Integer... params) {
        	// Width and height both equal sampleSize, as WorkerHandler passes them.
        	int reqWidth = params[0];
        	int reqHeight = params[1];
            Bitmap bitmap = getFromDisk(url);
            if (bitmap == null) {
                // 根据 reqWidth 和 reqHeight 计算 inSampleSize的值
        		BitmapFactory.Options options = new BitmapFactory.Options();
        		options.inJustDecodeBounds = true;
        		// The first pass reads only the bounds. For example, a 1000x600 file with 200x200
        		// requested gives ratios 5 and 3, so inSampleSize is 5.
        		BitmapFactory.decodeFile(url, options);
        		// 源图片的宽度
        		int width = options.outWidth;
        		// 原图高度
        		int height = options.outHeight;
        		// 缩放的比例
        		int inSampleSize = 1;
        		// Only images larger than the request are scaled; smaller ones keep inSampleSize
        		// 1.
        		if (width > reqWidth || height > reqHeight) {
        			// 计算出实际宽度和目标宽度的比率
        			int widthRatio = Math.round(width * 1.0f / reqWidth);
        			int heightRatio = Math.round(height * 1.0f / reqHeight);
        			inSampleSize = Math.max(widthRatio, heightRatio);
        		}
        		options.inSampleSize = inSampleSize;
        		options.inJustDecodeBounds = false;
        		bitmap = BitmapFactory.decodeFile(url, options);
                if (bitmap != null && diskCache != null) {
                    saveExecutor.execute(new DiskWriteThread(url, bitmap));
                }
            }
        	// The permit is returned before caching, so WorkerHandler can dispatch the next task.
        	concurrencyPermits.release();// 释放
            if (!TextUtils.isEmpty(url)) {
                if (bitmap != null) {
                    memoryCache.put(url, bitmap);
                }
            }
            // Reading back from memory returns the cached copy, or null when decoding failed and
            // nothing was put.
            return getFromMemory(url);

        }

    	@Override
        protected final void onPostExecute(Bitmap result) {
            LoadResult loadResult = new LoadResult();
            loadResult.bitmap = result;
            // The view may have been collected by now; MainHandler ignores a null view.
            loadResult.view = targetView.get();
            loadResult.url = url;

            Message msg = Message.obtain();
            msg.obj = loadResult;
            mainHandler.sendMessage(msg);
        }

    	@Override
		protected void onCancelled(Bitmap bitmap) {
		}
    }
}
