package com.renvozo.sessions;

import android.content.Context;

/**
 * Hands an event to the record for this context and key, then flushes if enough events wait.
 */
final class DispatchTask implements Runnable {
    final Context context;
    final SessionTracker.SessionKey key;
    final SessionTracker.AppEvent event;

    DispatchTask(Context context, SessionTracker.SessionKey key, SessionTracker.AppEvent event) {
        this.context = context;
        this.key = key;
        this.event = event;
    }

    @Override
    public final void run() {
        SessionTracker.getRecord(this.context, this.key).dispatch(this.event);
        // The threshold is checked only after dispatch returns, so the new event is counted.
        SessionTracker.flushIfNeeded();
    }
}
