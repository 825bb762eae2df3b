/*
 * Background looper thread for ImageLoader. It prepares a looper, publishes a WorkerHandler, and
 * then releases workerReady so a blocked enqueue can continue.
 */
package com.renvozo.imageloader;

import android.os.Looper;

final class WorkerThread extends Thread {
    final ImageLoader loader;

    WorkerThread(ImageLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        Looper.prepare();
        loader.workerHandler = new WorkerHandler(this);
        // The release must follow the handler assignment, or enqueue could send a message to a
        // null handler.
        loader.workerReady.release();
        Looper.loop();
    }

}
