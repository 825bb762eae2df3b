package com.renvozo.sessions;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * App events of one session, queued per app id and sent in batches to the Graph "activities" edge.
 * A flush runs on the timer, on request, or once enough events wait; events a flush could not
 * deliver wait in logQueue until they are handed back.
 */
public final class SessionTracker {

    /** Pending events above this count start a flush. */
    private static final int FLUSH_THRESHOLD = 100;

    /**
     * Guards sessions, logQueue and every pending list, including EventRecord.dispatch.
     */
    static final Object lock = new Object();

    /**
     * One record per app id, created on first use by getRecord and never removed here.
     */
    static Map<SessionKey, EventRecord> sessions = new HashMap<SessionKey, EventRecord>();

    static Map<SessionKey, List<AppEvent>> logQueue =
            new HashMap<SessionKey, List<AppEvent>>();

    private static FlushMode flushMode = FlushMode.AUTO;

    private final Context context;
    private final SessionKey key;
    private long suspendedAt;

    public SessionTracker(Context context, String applicationId) {
        this.context = context;
        this.key = new SessionKey(applicationId);
    }

    enum FlushMode {
        AUTO, MANUAL
    }

    enum FlushTrigger {
        EXPLICIT, TIMER, EVENT_THRESHOLD
    }

    /** The app id the events belong to. */
    static final class SessionKey {
        private final String id;

        SessionKey(String id) {
            this.id = id;
        }

        String getId() {
            return id;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof SessionKey && ((SessionKey) o).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    /** One event: its name, time and, for a resumed session, the seconds spent suspended. */
    static final class AppEvent {
        final String name;
        final long time;
        final long inactiveSeconds;

        AppEvent(String name, long time, long inactiveSeconds) {
            this.name = name;
            this.time = time;
            this.inactiveSeconds = inactiveSeconds;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("_eventName", name);
            // Milliseconds to whole seconds, truncated: 5999 ms gives 5.
            json.put("_logTime", time / 1000);
            // Zero is left out, so events of a never-suspended session carry no _inactiveSeconds.
            if (inactiveSeconds > 0) {
                json.put("_inactiveSeconds", inactiveSeconds);
            }
            return json;
        }
    }

    /** The events of one app id waiting for the next flush. */
    static final class EventRecord {
        final List<AppEvent> pending = new ArrayList<AppEvent>();

        void dispatch(AppEvent event) {
            synchronized (lock) {
                pending.add(event);
            }
        }
    }

    /** What one flush request carried. */
    static final class RequestResult {
        final FlushTrigger trigger;
        final List<AppEvent> events;

        RequestResult(FlushTrigger trigger, List<AppEvent> events) {
            this.trigger = trigger;
            this.events = events;
        }
    }

    static final class LogUploader {
        /**
         * Hands the undelivered events back to their records and flushes them again.
         */
        static void upload(Map<SessionKey, List<AppEvent>> queue) {
            synchronized (lock) {
                for (Map.Entry<SessionKey, List<AppEvent>> entry : queue.entrySet()) {
                    // Handed-back events are appended after any recorded since the failed flush.
                    sessions.get(entry.getKey()).pending.addAll(entry.getValue());
                }
                queue.clear();
            }
            // Called after the lock is released; flush takes it itself.
            flush(FlushTrigger.EXPLICIT);
        }
    }

    static FlushMode getFlushMode() {
        return flushMode;
    }

    static EventRecord getRecord(Context context, SessionKey key) {
        synchronized (lock) {
            EventRecord record = sessions.get(key);
            if (record == null) {
                record = new EventRecord();
                sessions.put(key, record);
            }
            return record;
        }
    }

    /**
     * Flushes once more events wait than FLUSH_THRESHOLD, unless flushing is manual.
     */
    static void flushIfNeeded() {
        int count = 0;
        synchronized (lock) {
            for (EventRecord record : sessions.values()) {
                count += record.pending.size();
            }
        }
        // Strictly more than 100, so the 101st waiting event starts the flush.
        if (getFlushMode() != FlushMode.MANUAL && count > FLUSH_THRESHOLD) {
            flush(FlushTrigger.EVENT_THRESHOLD);
        }
    }

    /**
     * Sends the waiting events of every app id, one request each.
     */
    static void flush(FlushTrigger trigger) {
        List<GraphRequest> requests = new ArrayList<GraphRequest>();
        synchronized (lock) {
            for (Map.Entry<SessionKey, EventRecord> entry : sessions.entrySet()) {
                EventRecord record = entry.getValue();
                if (record.pending.isEmpty()) {
                    continue;
                }
                // Copy then clear, so events recorded from here on go to the next flush.
                List<AppEvent> events = new ArrayList<AppEvent>(record.pending);
                record.pending.clear();
                JSONArray json = new JSONArray();
                try {
                    for (AppEvent event : events) {
                        json.put(event.toJson());
                    }
                } catch (JSONException e) {
                    // This batch is dropped: pending was already cleared.
                    continue;
                }
                Bundle parameters = new Bundle();
                parameters.putString("event", "CUSTOM_APP_EVENTS");
                parameters.putString("custom_events", json.toString());
                GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),
                        entry.getKey().getId() + "/activities", parameters, HttpMethod.POST, null);
                // The callback carries exactly these events, so a failure can requeue them.
                request.setCallback(new GraphCallback(entry.getKey(), request, record,
                        new RequestResult(trigger, events)));
                requests.add(request);
            }
        }
        // Sent after the lock is released, so no network call starts while it is held.
        for (GraphRequest request : requests) {
            request.executeAsync();
        }
    }

    /**
     * A resumed session: the event carries the time spent suspended since updateTimestamp.
     */
    static void recordEvent(SessionTracker tracker, long time, String name) {
        // Example: suspended at 10000 ms, event at 75500 ms gives 65 s; 0 if never suspended.
        long inactive = tracker.suspendedAt > 0 ? (time - tracker.suspendedAt) / 1000 : 0;
        getRecord(tracker.context, tracker.key).dispatch(new AppEvent(name, time, inactive));
        flushIfNeeded();
    }

    /** A suspended session: remembers when it stopped. */
    static void updateTimestamp(SessionTracker tracker, long time) {
        tracker.suspendedAt = time;
    }

    /**
     * Events of a failed request go to logQueue under their key.
     */
    static void handleResponse(SessionKey key, GraphRequest request, GraphResponse response,
            EventRecord record, RequestResult result) {
        // On success nothing is kept; the events already left pending.
        if (response.getError() == null) {
            return;
        }
        synchronized (lock) {
            List<AppEvent> kept = logQueue.get(key);
            if (kept == null) {
                kept = new ArrayList<AppEvent>();
                logQueue.put(key, kept);
            }
            // Failed events gather here until LogUploader.upload hands them back.
            kept.addAll(result.events);
        }
    }
}
