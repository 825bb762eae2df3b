/*
 * Re-arms local alarms from the values PushScheduler saved in preferences: the pending reminder
 * and the next holiday. Nothing is re-armed when no content was saved.
 */
package com.talritia.ggg.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.talritia.ggg.GGGApplication;

public class BootBroadcastReceiver extends BroadcastReceiver {
    private SharedPreferences pref;

    @Override
    public void onReceive(Context context, Intent intent) {
        pref = GGGApplication.prefs;
        long notifyTime = pref.getLong("notifytime", 0L);
        String notifycontent = pref.getString("notifycontent", "");
        // With nothing saved, the time defaults to 0 and the id to 10000, but the empty-content
        // check below keeps them from being used.
        int notifyid = pref.getInt("notifyid", 10000);
        if (!notifycontent.equals("") && !notifycontent.isEmpty()) {
            PushScheduler.scheduleNotification(context, notifyTime, notifycontent, notifyid);
            Holiday nextHoliday = PushScheduler.findNextHoliday(context);
            PushScheduler.scheduleHoliday(context, nextHoliday);
        }
    }

}
