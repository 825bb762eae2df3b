/*
 * Collects session ids while holding SessionTracker.lock, then queries app settings after
 * releasing it.
 */
package com.renvozo.sessions;

import com.facebook.internal.Utility;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Pushes every tracked session id to Utility.queryAppSettings, passing true for each one.
 */
final class KeySyncTask implements Runnable {
    KeySyncTask() {
    }

    @Override
    public final void run() {
        // Copying under the lock lets the settings queries run without holding it, and the set
        // drops ids shared by several keys.
        Set appIds = new HashSet();
        synchronized (SessionTracker.lock) {
            for (SessionTracker.SessionKey id : SessionTracker.sessions.keySet()) {
                appIds.add(id.getId());
            }
        }
        Iterator it = appIds.iterator();
        while (it.hasNext()) {
            Utility.queryAppSettings((String) it.next(), true);
        }
    }
}
