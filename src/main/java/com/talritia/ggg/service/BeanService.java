/*
 * Counts each intent this service handles: it reads the "alarmbean" counter from the shared
 * application preferences, logs it, stores it incremented by one and then calls
 * GameUtils.isAppForeground with the service.
 */
package com.talritia.ggg.service;

import android.app.IntentService;
import android.content.Intent;

import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;

public class BeanService extends IntentService {

    public BeanService(String name) {
        super(name);
    }

    public  BeanService()
    {
        // This is the no-argument constructor the platform uses to create the service, and it
        // names the worker thread "addbean".
        super("addbean");
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        int bean = GGGApplication.prefs.getInt(
                "alarmbean", 0);

        AppLog.info("addbean", String.valueOf(bean));
        GGGApplication.prefs.edit().putInt("alarmbean", bean + 1).commit();
        GameUtils.isAppForeground(this);
    }
}
