package com.renvozo.sessions;

import android.content.Context;

/**
 * Hands a callback to the dispatcher for this context and key, then clears the pending marker.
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
        SessionTracker.getDispatcher(this.context, this.key).dispatch(this.callback);
        // Pending is cleared only after dispatch returns, so it stays set while the dispatch runs.
        SessionTracker.clearPending();
    }
}
