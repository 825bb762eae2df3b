package com.renvozo.sessions;

import android.content.Context;

/**
 * Hands an event to the record for this context and key, then flushes if enough events wait.
 */
final class DispatchTask implements Runnable {
    final Context context;
    final SessionTracker.SessionKey key;
    final SessionTracker.SessionCallback callback;

    DispatchTask(Context context, SessionTracker.SessionKey key, SessionTracker.SessionCallback callback) {
        this.context = context;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final void run() {
        SessionTracker.getRecord(this.context, this.key).dispatch(this.callback);
        // The threshold is checked only after dispatch returns, so the new event is counted.
        SessionTracker.flushIfNeeded();
    }
}
