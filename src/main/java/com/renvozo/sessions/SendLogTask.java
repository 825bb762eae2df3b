/*
 * Runnable that uploads SessionTracker.logQueue through LogUploader when run.
 */
package com.renvozo.sessions;

final class SendLogTask implements Runnable {
    SendLogTask() {
    }

    @Override
    public final void run() {
        SessionTracker.LogUploader.upload(SessionTracker.logQueue);
    }
}
