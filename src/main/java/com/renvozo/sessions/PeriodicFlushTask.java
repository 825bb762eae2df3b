/*
 * Timer task that flushes sessions with the TIMER trigger unless the flush mode is MANUAL.
 */
package com.renvozo.sessions;

final class PeriodicFlushTask implements Runnable {
    PeriodicFlushTask() {
    }

    @Override
    public final void run() {
        if (SessionTracker.getFlushMode() != SessionTracker.FlushMode.MANUAL) {
            SessionTracker.flush(SessionTracker.FlushTrigger.TIMER);
        }
    }
}
