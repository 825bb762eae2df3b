/*
 * Runs on WorkerThread's looper and turns each empty message sent by enqueue into one dispatched
 * LoadTask.
 */
package com.renvozo.imageloader;

import android.os.Handler;
import android.os.Message;

final class WorkerHandler extends Handler {
    final private WorkerThread workerThread;
    WorkerHandler(WorkerThread workerThread) {
        this.workerThread = workerThread;
    }
    @Override
    public final void handleMessage(Message msg) {
        try {
            // Blocks the worker looper until fewer than ten tasks are running, which caps parallel
            // loads.
            workerThread.loader.concurrencyPermits.acquire();// 获取
        } catch (InterruptedException e) {
        }
        ImageLoader.LoadTask task = workerThread.loader.takeLastTask();
        if (task != null) {
        	@SuppressWarnings("unchecked")
			Integer[]params = {workerThread.loader.sampleSize, workerThread.loader.sampleSize};
            task.executeOnExecutor(ImageLoader.loadExecutor, params);
        }
      }

}
