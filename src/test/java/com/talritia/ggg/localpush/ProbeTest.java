package com.talritia.ggg.localpush;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ProbeTest {
	@Test
	public void probe() throws Exception {
		System.out.println("PROBE now=" + System.currentTimeMillis() + " cal=" + java.util.Calendar.getInstance().getTime());
		Context ctx = RuntimeEnvironment.getApplication();
		long t0 = System.nanoTime();
		ActivityController<GameHallActivity> c = Robolectric.buildActivity(GameHallActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("PROBE hall direct ok in " + (System.nanoTime() - t0) / 1000000 + " ms, muscle " + c.get().muscle);
		c.pause().stop().destroy();
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a : shadowOf(am).getScheduledAlarms())
			System.out.println("PROBE alarm " + a.triggerAtTime + " " + shadowOf(a.operation).getSavedIntent() + " " + shadowOf(a.operation).getSavedIntent().getExtras());
		ctx.sendBroadcast(new Intent("android.intent.action.ACTION_SHUTDOWN"));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("PROBE addtomax " + GGGApplication.prefs.getBoolean("addtomax", false));
	}
}
