// Stand-in for Umeng's OnlineConfigAgent: there is no online config service, so no key has a value.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    /** Returns "" (what the agent gives for a key with no value). */
    public String getConfigParams(Context context, String key) {
        return "";
    }
}
