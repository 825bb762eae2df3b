/*
 * Runnable that calls SessionTracker.recordEvent with the owner, timestamp and event name fixed at
 * construction, so a late run still records the time passed in.
 */
package com.renvozo.sessions;

final class EventTask implements Runnable {
    final SessionTracker owner;
    final long timeMillis;
    final String eventName;

    EventTask(SessionTracker sessionTracker, long timestamp, String eventName) {
        this.owner = sessionTracker;
        this.timeMillis = timestamp;
        this.eventName = eventName;
    }

    @Override
    public final void run() {
        SessionTracker.recordEvent(this.owner, this.timeMillis, this.eventName);
    }
}
