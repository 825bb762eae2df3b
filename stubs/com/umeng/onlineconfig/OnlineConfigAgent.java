// Stand-in for Umeng's OnlineConfigAgent: no online config service; a key has the value a test or a run puts in params (none by default).
package com.umeng.onlineconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfigAgent {

    /** The online parameters, by key. */
    public static final Map<String, String> params = new HashMap<String, String>();

    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    /** The key's value, or "" (what the agent gives for a key with no value). */
    public String getConfigParams(Context context, String key) {
        return params.containsKey(key) ? params.get(key) : "";
    }
}
