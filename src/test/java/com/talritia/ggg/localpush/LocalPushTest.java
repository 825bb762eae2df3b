/*
 * Drives reminder notices, holiday notices, boot and shutdown broadcasts, the three-hour alarm and
 * the per-minute refill alarm through Robolectric's alarm, service and notification shadows. A
 * test arranges state, lets the app schedule, finds the alarm by its intent with alarm(), and
 * fires it with fire(). fire() also runs the started IntentService, which may schedule the next
 * alarm, so chains are checked step by step. Times are compared with near() because real time
 * passes between scheduling and checking.
 */
package com.talritia.ggg.localpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.activity.GameHallActivityTest;
import com.talritia.ggg.activity.GameActivity;
import com.talritia.ggg.activity.SplashActivity;
import com.talritia.ggg.service.BeanService;
import com.talritia.teenpatti.activity.GameHallActivity;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

/** Reminders, holidays, boot and shutdown, and the refill alarm, as Android drives them. */
@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
	/**
	 * Milliseconds in a minute and in a day.
	 */
	static final long MIN = 60 * 1000, DAY = 24 * 60 * MIN;
	private Application app;
	private ShadowAlarmManager alarms;

	@Before
	public void freshApp() throws Exception {
		// Fresh store singletons keep muscle and diamonds from earlier tests out.
		GameHallActivityTest.resetSingletons(GameDataStore.class, DiamondStore.class);
		app = RuntimeEnvironment.getApplication();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	/** The alarm whose intent carries this id (reminders) or starts this service (refill). */
	private ScheduledAlarm alarm(Object idOrService) {
		for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
			Intent i = shadowOf(a.operation).getSavedIntent();
			// An int id boxes to Integer and compares with the intent's id extra; a class-name
			// String compares with the component. The first match is returned, or null when none
			// matches.
			if (idOrService.equals(i.getIntExtra("id", -1)) || idOrService.equals(i.getComponent().getClassName())) {
				return a;
			}
		}
		return null;
	}

	/** Lets the alarm go off and runs the service it starts, as the system does. */
	private Intent fire(ScheduledAlarm a, Class<? extends IntentService> service) {
		alarms.fireAlarm(a);
		Intent started = shadowOf(app).getNextStartedService();
		// Firing only records a service start, so the service is built here and handleIntent runs
		// synchronously.
		Robolectric.buildIntentService(service, started).create().handleIntent();
		return started;
	}

	private static void near(long expected, long actual) {
		// Allows 10 s of slack.
		assertTrue(expected + " ~ " + actual, Math.abs(expected - actual) < 10000);
	}

	/** The first row of R.array.holidays still to come this year, else the code's default. */
	private String[] nextHoliday() {
		Calendar now = Calendar.getInstance();
		// Month and day become one number, e.g. 20 February is 220, so a row counts as later only
		// if its number is larger.
		int today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
		for (String row : app.getResources().getStringArray(R.array.holidays)) {
			// Rows are split on a bar. The tests read cell 0 as the alarm id, cells 1 and 2 as
			// month and day, and cell 4 as the content.
			String[] cell = row.split("\\|");
			if (Integer.parseInt(cell[1]) * 100 + Integer.parseInt(cell[2]) > today) {
				return cell;
			}
		}
		// The same values the test passes to scheduleHoliday for the case with no holiday left.
		return new String[] { "1", "2", "20", "holiday", "holiday" };
	}

	private String content(ScheduledAlarm a) {
		return shadowOf(a.operation).getSavedIntent().getStringExtra("content");
	}

	/** Counts the notices posted: each one sounds. */
	@Implements(NotificationManager.class)
	public static class CountingNotificationManager extends ShadowNotificationManager {
		/**
		 * Static so a test can reset and read it; it counts every notify call through this shadow.
		 */
		static int posted;

		@Implementation
		@Override
		protected void notify(String tag, int id, Notification notification) {
			posted++;
			super.notify(tag, id, notification);
		}
	}

	@Test
	@Config(shadows = CountingNotificationManager.class)
	public void leavingTheHallTiredSchedulesTheRestoreChainAndAHoliday() {
		// Five points off the stored muscle; the hall then shows 25.
		DiamondStore.getInstance().addMuscle(-5);
		ActivityController<GameHallActivity> hall = Robolectric.buildActivity(GameHallActivity.class).setup();
		assertEquals(25, hall.get().muscle);
		// Leaving the hall is what schedules the alarms.
		hall.pause().stop().destroy();
		long now = System.currentTimeMillis();

		ScheduledAlarm restore = alarm(10002);
		// Five missing points at ten minutes each gives 50 minutes.
		near(now + 50 * MIN, restore.triggerAtTime); // ten minutes per missing point
		String[] holiday = nextHoliday();
		assertEquals(holiday[4], content(alarm(Integer.parseInt(holiday[0]))));

		CountingNotificationManager.posted = 0;
		String text = fire(restore, TimerNotificationService.class).getStringExtra("content");
		// Exactly one notify per fired reminder.
		assertEquals("one alert a reminder", 1, CountingNotificationManager.posted);
		assertTrue(Arrays.asList(NotificationMessages.RESTORE_MESSAGES).contains(text));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getNotification(10002);
		assertEquals("Teen Patti Saga", shadowOf(shown).getContentTitle());
		assertEquals(text, shadowOf(shown).getContentText());
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(SplashActivity.class.getName(), tap.getComponent().getClassName()); // through the preload

		// the chain: 10002 -> 10000 a day later -> 10001 two days later -> 10001 every two days
		near(System.currentTimeMillis() + DAY, alarm(10000).triggerAtTime);
		fire(alarm(10000), TimerNotificationService.class);
		// Once fired, 10000 is not set again; 10001 follows two days on, and firing it sets it
		// again two days later.
		assertNull(alarm(10000));
		near(System.currentTimeMillis() + 2 * DAY, alarm(10001).triggerAtTime);
		fire(alarm(10001), TimerNotificationService.class);
		near(System.currentTimeMillis() + 2 * DAY, alarm(10001).triggerAtTime);
		assertTrue(Arrays.asList(NotificationMessages.REMINDER_MESSAGES).contains(
				shadowOf(shadowOf(nm).getNotification(10001)).getContentText()));
	}

	@Test
	public void aFiredHolidaySchedulesTheNextOneFromTheResource() {
		// Handling a holiday notice schedules the next holiday.
		Intent intent = new Intent(app, TimerNotificationService.class).putExtra("id", 20001)
				.putExtra("content", "Happy Republic Day!");
		Robolectric.buildIntentService(TimerNotificationService.class, intent).create().handleIntent();
		String[] next = nextHoliday();
		ScheduledAlarm a = alarm(Integer.parseInt(next[0]));
		assertEquals(next[4], content(a));
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(a.triggerAtTime);
		// The next holiday fires at 8 o'clock on its month and day.
		assertEquals(next[1] + "/" + next[2] + " 8h", (at.get(Calendar.MONTH) + 1) + "/"
				+ at.get(Calendar.DAY_OF_MONTH) + " " + at.get(Calendar.HOUR_OF_DAY) + "h");

		// none left this year: the default 20 February, in the next year once this one's has passed
		PushScheduler.scheduleHoliday(app, new Holiday(1, 2, 20, "holiday", "holiday"));
		at.setTimeInMillis(alarm(1).triggerAtTime);
		assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
		assertEquals("2/20", (at.get(Calendar.MONTH) + 1) + "/" + at.get(Calendar.DAY_OF_MONTH));
	}

	@Test
	public void afterARebootTheSavedReminderAndTheNextHolidayAreSetAgain() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// With nothing saved in prefs, boot sets no alarm, not even the holiday.
		assertTrue("nothing saved, nothing set", alarms.getScheduledAlarms().isEmpty());

		long at = System.currentTimeMillis() + 3 * DAY;
		// The saved reminder time, content and id, which boot reads back.
		GGGApplication.prefs.edit().putLong("notifytime", at).putString("notifycontent", "come back")
				.putInt("notifyid", 10001).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Set at exactly the saved time, not recomputed.
		assertEquals(at, alarm(10001).triggerAtTime);
		assertEquals("come back", content(alarm(10001)));
		assertEquals(nextHoliday()[4], content(alarm(Integer.parseInt(nextHoliday()[0]))));

		app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		shadowOf(Looper.getMainLooper()).idle();
		// Shutdown records a flag and the current time.
		assertTrue(GGGApplication.prefs.getBoolean("addtomax", false));
		near(System.currentTimeMillis(), GGGApplication.prefs.getLong("addtomaxtime", 0));
	}

	@Test
	public void theThreeHourAlarmOpensItsActivity() {
		GameUtils.scheduleHourlyAlarm(app);
		ScheduledAlarm a = alarm(GameActivity.class.getName());
		// 180 minutes, repeating.
		assertEquals(180 * MIN, a.interval);
		// This alarm starts an activity, not a service, so it is fired directly rather than
		// through fire().
		alarms.fireAlarm(a);
		assertEquals(GameActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theRefillAlarmCountsEachMinuteAwayFromTheHall() {
		ActivityController<GameHallActivity> hall = Robolectric.buildActivity(GameHallActivity.class).setup();
		// No refill alarm while the hall is in front.
		assertNull(alarm(BeanService.class.getName()));
		hall.pause().stop();
		ScheduledAlarm bean = alarm(BeanService.class.getName());
		// The alarm repeats every minute once the hall stops.
		assertEquals(MIN, bean.interval);
		fire(bean, BeanService.class);
		fire(alarm(BeanService.class.getName()), BeanService.class);
		// Each run of the service adds one to alarmbean, so two fires give 2.
		assertEquals(2, GGGApplication.prefs.getInt("alarmbean", 0));
		hall.restart();
		// Restarting the hall cancels the alarm.
		assertNull("back in the hall, the alarm stops", alarm(BeanService.class.getName()));
	}
}
