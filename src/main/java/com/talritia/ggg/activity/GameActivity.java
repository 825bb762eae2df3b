package com.talritia.ggg.activity;

import android.app.Activity;

/**
 * Named only by GameUtils.scheduleHourlyAlarm, which nothing calls; it has no screen of its own.
 */
public class GameActivity extends Activity {
}
