/*
 * Runnable that flushes sessions with the trigger given at construction, whatever the flush mode.
 */
package com.renvozo.sessions;

final class StateTask implements Runnable {
    final SessionTracker.FlushTrigger flushTrigger;

    StateTask(SessionTracker.FlushTrigger flushTrigger) {
        this.flushTrigger = flushTrigger;
    }

    @Override
    public final void run() {
        SessionTracker.flush(this.flushTrigger);
    }
}
