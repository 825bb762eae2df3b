// Stand-in for Umeng's MobclickAgent: records the events it receives (no analytics server).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** Events received, as "name{map}=value", for a test to read. */
    public static final List<String> events = new ArrayList<String>();

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        events.add(eventId + map + "=" + value);
    }
}
