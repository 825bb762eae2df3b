package com.talritia.ggg.localpush;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.activity.SplashActivity;
import com.renvozo.analytics.Analytics;

/**
 * Shows scheduled local notifications and schedules the next one.
 */
public class TimerNotificationService extends IntentService {

	/**
	 * Runs on its worker thread when an alarm fires: shows the notification, then schedules the
	 * next.
	 */
	private String TAG = TimerNotificationService.class.getSimpleName();
	private String content = "";
	private int notificationId = 1;

	public TimerNotificationService() {
		super("TimerNotificationService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	private void showNotification() {
		// Show the notification
		NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		CharSequence text = getString(R.string.app_name);
		// Set the icon, scrolling text and timestamp
		Notification notification = new Notification(R.drawable.myicon, text,
				System.currentTimeMillis());


		// The PendingIntent to launch our activity if the user selects this
		// notification
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, SplashActivity.class), 0);

		// Set the info for the views that show in the notification panel.
		notification.setLatestEventInfo(this, text, content, contentIntent);
		// Plays the default sound.
		notification.defaults = Notification.DEFAULT_SOUND;
		// Send the notification.
		mNM.notify(notificationId, notification);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// Content and id come from the extras written by PushScheduler.
			content = intent.getExtras().getString("content");
			notificationId = intent.getExtras().getInt("id");
			try {
				showNotification();
			} catch (Exception e) {
				// A notice that fails is traced and the chain below is still scheduled.
				e.printStackTrace();
			}

			// Reminder chain: 10000 moves to 10001 in two days, 10001 repeats every two days,
			// 10002 goes back to 10000 in one day, and 20001 sets the next holiday.
			switch (notificationId) {
			case 10000:
				// 1000 * 60 * 60 * 24 * 2 = 172,800,000 ms is two days, within int range.
				PushScheduler.scheduleNotification(this,
						System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2,
						PushScheduler.pickRandom(NotificationMessages.REMINDER_MESSAGES), notificationId + 1);
				break;
			case 10001:
				PushScheduler.scheduleNotification(this,
						System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2,
						PushScheduler.pickRandom(NotificationMessages.REMINDER_MESSAGES), notificationId);
				break;
			case 10002:
				PushScheduler.scheduleNotification(this,
						System.currentTimeMillis() + 1000 * 60 * 60 * 24,
						PushScheduler.pickRandom(NotificationMessages.REMINDER_MESSAGES), 10000);
				break;
			case 20001:
				Holiday nextHoliday = PushScheduler.findNextHoliday(this);
				PushScheduler.scheduleHoliday(this, nextHoliday);
				break;
			default:
				break;
			}
			// The chain is scheduled a second time; with equal ids the later alarm replaces the first.
			switch (notificationId) {
			case 10000:
				// 统计
				Analytics.notifyNextDay();
				PushScheduler.scheduleNotification(this,
						System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2,
						PushScheduler.pickRandom(NotificationMessages.REMINDER_MESSAGES), notificationId + 1);
				break;
			case 10001:
				PushScheduler.scheduleNotification(this,
						System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 2,
						PushScheduler.pickRandom(NotificationMessages.REMINDER_MESSAGES), notificationId);
				break;
			case 10002:
				Analytics.notifyMuscle();
				PushScheduler.scheduleNotification(this,
						System.currentTimeMillis() + 1000 * 60 * 60 * 24,
						PushScheduler.pickRandom(NotificationMessages.REMINDER_MESSAGES), 10000);
				break;
			case 20001:
				Holiday holiday = PushScheduler.findNextHoliday(this);
				PushScheduler.scheduleHoliday(this, holiday);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
