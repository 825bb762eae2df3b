/*
 * On the broadcast it receives, sets the addtomax flag in preferences and stores the current time
 * under addtomaxtime, using two separate commits. Any exception is only printed.
 */
package com.talritia.ggg.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.AppLog;

public class ShutdownReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		try {
			AppLog.error("关机加满体力", "关机加满体力");
			GGGApplication.prefs.edit().putBoolean("addtomax", true).commit();
			long addtomaxtime = System.currentTimeMillis();
			// 上次开机加满时间
			GGGApplication.prefs.edit().putLong("addtomaxtime", addtomaxtime)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
