package com.renvozo.clicks;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * State of ad clicks: the URL each click finally opened, and the check that a resolved URL is a
 * store page.
 */
final class ClickTracker {

    /** URL opened for each click, keyed by the click's cache key. */
    static final Map<String, String> cache = new HashMap<String, String>();

    /** Whether a click is still being resolved to its final URL. */
    static boolean resolving = false;

    private ClickTracker() {
    }

    /**
     * Ends the click being resolved, so the next click can start.
     */
    static void reset(Context context) {
        // Only the flag clears; URLs already in cache stay.
        resolving = false;
    }

    /**
     * A resolved URL is valid when it leads to the store, either the market app or its web page.
     */
    static boolean isValid(String url) {
        // Matches anywhere in the url, so both http and https store pages pass; url must not be
        // null.
        return url.startsWith("market://") || url.contains("play.google.com/store");
    }
}
