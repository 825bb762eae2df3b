package com.talritia.ggg;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.talritia.ggg.data.AppState;
import com.renvozo.analytics.Analytics;
import com.renvozo.analytics.BitmapUtils;

/**
 * The process: holds the shared preferences, the one preferences editor, the app-wide state and
 * the player's avatar and name, and fills in the screen values before any screen opens.
 */
public class GGGApplication extends Application {
	/**
	 * Set in onCreate, so getAppContext() returns null until the application has been created.
	 */
	private static GGGApplication instance;

	public static SharedPreferences prefs;
	/**
	 * One long-lived editor: a put without commit is written by the next commit made on it.
	 */
	public static SharedPreferences.Editor prefsEditor;
	public static AppState robotCache;
	/**
	 * The player's avatar as shown in the hall, at the table and in the lists.
	 */
	public static Bitmap avatarBitmap;
	public static String playerName;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		prefs = getSharedPreferences("GGGApplication", MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Application.onCreate runs before any activity's, so the screen values written below are
		// in place when a screen first reads them.
		robotCache = AppState.getInstance();

		DisplayMetrics dm = getResources().getDisplayMetrics();
		robotCache.density = dm.density;
		// computeSizeUnit() turns this into 50 dp in pixels: 480 dpi gives 150.
		robotCache.baseWidth = dm.densityDpi;
		robotCache.setScreenWidth(dm.widthPixels);
		robotCache.setScreenHeight(dm.heightPixels);
		// The mark centred on the card backs, the joker and the chips.
		robotCache.watermark = BitmapUtils.loadAssetBitmap(this, "images/watermark.png");

		// Reads robotCache.channel, so the state must be in place first.
		Analytics.initSdks(this);
	}

	/**
	 * A Context for code that holds none; it lives as long as the process.
	 */
	public static Context getAppContext() {
		return instance;
	}
}
