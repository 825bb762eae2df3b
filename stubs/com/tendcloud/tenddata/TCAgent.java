// Stand-in for TalkingData's TCAgent: records the events it receives (no analytics server).
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TCAgent {

    public static boolean LOG_ON = true;

    /** Events received, as "name" or "name{map}" ("name/label{map}" with a label), for a test to read. */
    public static final List<String> events = new ArrayList<String>();

    /** What init was given (null until it runs). */
    public static Context context;
    public static String appId;
    public static String channel;

    public static void init(Context context, String appId, String channel) {
        TCAgent.context = context;
        TCAgent.appId = appId;
        TCAgent.channel = channel;
    }

    /**
     * Ignored here; TalkingData would report uncaught exceptions.
     */
    public static void setReportUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
        events.add(eventId + (label == null || label.length() == 0 ? "" : "/" + label) + map);
    }
}
