// Stand-in for the CM ad SDK's event reporter: records the events it receives (no ad server).
package com.cmcm.utils;

import com.renvozo.ads.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class b {

    /** Events received, as "event placement", for a test to read. */
    public static final List<String> events = new ArrayList<String>();

    public static void a(String event, AdInfo adInfo, String placement, String extra) {
        events.add(event + " " + placement);
    }
}
