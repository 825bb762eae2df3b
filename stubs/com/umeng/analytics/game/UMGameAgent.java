// Stand-in for Umeng's UMGameAgent: records the events and level steps it receives (no analytics server).
package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UMGameAgent {

    /** Events received, as "name" or "name{map}", and level steps as "startLevel LEVEL3" etc., for a test to read. */
    public static final List<String> events = new ArrayList<String>();

    public static int playerLevel;

    /** The context init was given (null until it runs). */
    public static Context context;

    public static void init(Context context) {
        UMGameAgent.context = context;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void setCheckDevice(boolean check) {
    }

    public static void startLevel(String level) {
        events.add("startLevel " + level);
    }

    public static void finishLevel(String level) {
        events.add("finishLevel " + level);
    }

    public static void failLevel(String level) {
        events.add("failLevel " + level);
    }

    public static void setPlayerLevel(int level) {
        playerLevel = level;
    }

    public static void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        events.add(eventId + map);
    }
}
