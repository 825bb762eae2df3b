/*
 * Arms and cancels RTC_WAKEUP alarms that start TimerNotificationService with a content string and
 * an id. Each alarm's PendingIntent uses the id as its request code with one fixed action, so
 * cancelling or re-scheduling an id replaces its earlier alarm. scheduleNotification also saves
 * the time, content and id to preferences so BootBroadcastReceiver can re-arm them.
 * findNextHoliday parses the holidays resource once and picks the next date for scheduleHoliday.
 */
package com.talritia.ggg.localpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.AppLog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

public final class PushScheduler {

    /**
     * Cache of holidays read from the resource, keyed by id in the resource's date order and filled
     * on first use.
     */
    private static HashMap<Integer, Holiday> holidays;

    public static void scheduleNotification(Context context, long msgTime, String content, int notificationId) {
        // 先取消同样ID的下次闹钟
        cancelNotification(context, notificationId);
        Intent intent = new Intent(context, TimerNotificationService.class);
        // 附加信息
        intent.putExtra("content", content);
        intent.putExtra("id", notificationId);
        // PendingIntent matching ignores extras, so this action, the component and the id used as
        // request code are what make this the same alarm that cancelNotification targets.
        intent.setAction("com.talritia.ggg.localpush.TimerNotificationService.action");
        PendingIntent sender = null;
        try {
            // FLAG_UPDATE_CURRENT writes the new content and id extras into a matching existing
            // PendingIntent.
            sender = PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
        }
        // 添加一个RTC_WAKEUP的闹钟，到下次消息时间
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Setting an alarm with an equal PendingIntent replaces the earlier one, and a msgTime
        // already in the past fires at once.
        alarmManager.set(AlarmManager.RTC_WAKEUP, msgTime, sender);
        // 保存下次消息数据
        SharedPreferences.Editor editor = GGGApplication.prefsEditor;// 获取编辑器
        // These are the keys BootBroadcastReceiver reads back; only the reminder chain is saved,
        // because holidays are looked up again when re-arming.
        editor.putLong("notifytime", msgTime);
        editor.putString("notifycontent", content);
        editor.putInt("notifyid", notificationId);
        editor.commit();// 提交修改
    }

    public static void scheduleHoliday(Context context, Holiday holiday) {
        // 先取消同样ID的下次闹钟
        cancelNotification(context, holiday.getId());
        AppLog.info("ServiceUtil-AlarmManager", "invokeTimerPOIService wac called..");
        // 节日的月份从1开始，Calendar的月份从0开始
        Calendar calendar = Calendar.getInstance();
        // Holiday months count from 1 but Calendar from 0, so March, 3, becomes 2; the year is the
        // current one unless the date has passed, as the default 20 February does late in the year.
        calendar.set(Calendar.MONTH, holiday.getMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, holiday.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        // The check is against the current moment, so a holiday that falls today but is already
        // past 8:00 also moves to next year.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.YEAR, 1);
        }
        long msgTime = calendar.getTimeInMillis();

        Intent intent = new Intent(context, TimerNotificationService.class);
        // 附加信息
        intent.putExtra("content", holiday.getMessage());
        intent.putExtra("id", holiday.getId());
        intent.setAction("com.talritia.ggg.localpush.TimerNotificationService.action");
        PendingIntent sender = null;
        try {
            // The holiday id is the request code, so scheduling the same holiday twice leaves one
            // alarm.
            sender = PendingIntent.getService(context, holiday.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (Exception e) {
        }
        // 添加一个RTC_WAKEUP的闹钟，到下一个节日时间
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, msgTime, sender);
    }

    // 清除下次闹钟
    public static void cancelNotification(Context context, int notificationId) {
        Intent intent = new Intent(context, TimerNotificationService.class);
        intent.setAction("com.talritia.ggg.localpush.TimerNotificationService.action");
        intent.putExtra("id", notificationId);
        // Builds an intent equal to the one used when scheduling, so AlarmManager.cancel removes
        // the alarm armed for this id.
        PendingIntent sender = PendingIntent.getService(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }

    public static String pickRandom(String[] array) {
        // The index runs from 0 to 99 and wraps by remainder: with four messages, 57 gives entry
        // 1. An empty array throws ArithmeticException.
        int index = (int) (Math.random() * 100);
        return array[index % array.length];
    }

    public static Holiday findNextHoliday(Context context) {
        // 取本轮提示时间
        Calendar calendar = Calendar.getInstance();
        if (holidays == null) {
            holidays = new LinkedHashMap<Integer, Holiday>();
            String[] items = context.getResources().getStringArray(R.array.holidays);
            for (int i = 0; i < items.length; i++) {
                String row = items[i];
                // Each row is id|month|day|title|message, and the pipe is escaped because split
                // takes a regex. A row with fewer than five fields, or with a non-number in the
                // first three, throws.
                String[] cell = row.split("\\|");
                int msgId = Integer.valueOf(cell[0]);
                int msgMonth = Integer.valueOf(cell[1]);
                int msgDay = Integer.valueOf(cell[2]);
                String title = cell[3];
                String msg = cell[4];
                Holiday holiday = new Holiday(msgId, msgMonth, msgDay, title, msg);
                // LinkedHashMap keeps the rows' order; a repeated id replaces the earlier holiday
                // but keeps its first position.
                holidays.put(holiday.getId(), holiday);
            }
        }
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The rows come in the resource's order, by date, so the first later holiday is the nearest.
        for (int id : holidays.keySet()) {
            Holiday holiday = holidays.get(id);
            // On 15 March, holidays on 10 March and on 15 March are skipped, while 20 March or any
            // April date is returned.
            if (holiday.getMonth() < month) {
                continue;
            }
            if (holiday.getMonth() == month) {
                if (holiday.getDay() > day) {
                    return holiday;
                } else {
                    continue;
                }
            } else {
                return holiday;
            }
        }
        // Reached when no holiday lies later this year, for example after the last row's date.
        // scheduleHoliday then moves this February date to next year if it has passed.
        return new Holiday(1, 2, 20, "holiday", "holiday");
    }
}
