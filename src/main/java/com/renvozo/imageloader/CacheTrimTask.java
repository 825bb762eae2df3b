/*
 * Background task that trims the disk cache to its size limit and rebuilds the journal when the
 * cache reports it needs one, all while holding the cache's lock.
 */
package com.renvozo.imageloader;

import java.util.concurrent.Callable;

final class CacheTrimTask implements Callable {
    final DiskCache cache;

    CacheTrimTask(DiskCache cache) {
        this.cache = cache;
    }

    @Override
    public final Object call() throws Exception {
        return trimCache();
    }

    private Void trimCache() throws Exception {
        synchronized (cache) {
            // Without a journal writer nothing is trimmed, and the task returns at once.
            if (cache.journalWriter == null) {
                return null;
            }
            cache.trimToSize();
            if (cache.isRebuildRequired()) {
                cache.rebuildJournal();
                // Resetting the counter after the rebuild means the next rebuild check counts from
                // zero.
                cache.redundantOpCount = 0;
            }
        }

        return null;
    }
}
