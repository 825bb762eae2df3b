/*
 * Runnable that calls SessionTracker.updateTimestamp with the owner and the timestamp captured at
 * construction, not the time it runs.
 */
package com.renvozo.sessions;

final class TimestampTask implements Runnable {
    final SessionTracker owner;
    final long timeMillis;

    TimestampTask(SessionTracker sessionTracker, long timestamp) {
        this.owner = sessionTracker;
        this.timeMillis = timestamp;
    }

    @Override
    public final void run() {
        SessionTracker.updateTimestamp(this.owner, this.timeMillis);
    }
}
