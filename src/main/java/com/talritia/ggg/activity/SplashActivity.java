package com.talritia.ggg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.analytics.Analytics;

/**
 * The launcher: plays the logo sequence while PreloadThread loads the game, and opens the map
 * once both have ended, whichever ends last.
 */
public class SplashActivity extends Activity {
	View leftImage;
	View rightImage;
	View logoImage;
	View flashViewA;
	View flashViewB;
	Display screenSize;
	/**
	 * On-screen positions of the side images once laid out; [0] is x.
	 */
	int[] leftOffsets = new int[2];
	int[] rightOffsets = new int[2];
	Handler handler;
	/**
	 * Set when the logo sequence has ended; read when preloading ends.
	 */
	boolean logoEnded = false;
	/**
	 * Set when preloading has ended; read when the logo sequence ends.
	 */
	boolean preloadEnded = false;
	private boolean animationStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both window calls must come before setContentView, since the title feature cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		leftImage = findViewById(R.id.splash_left);
		rightImage = findViewById(R.id.splash_right);
		logoImage = findViewById(R.id.splash_logo);
		flashViewA = findViewById(R.id.splash_flash1);
		flashViewB = findViewById(R.id.splash_flash2);
		screenSize = getWindowManager().getDefaultDisplay();
		// Created here, before the window first gains focus and sends it message 0.
		handler = new SplashHandler(this);
		Analytics.recordOpenGame(this);
		// Preloading runs beside the logo sequence, and neither waits for the other. The two end
		// flags record which one ended first.
		new PreloadThread(this).start();
	}

	/**
	 * The slide-in starts from the images' laid-out places, known only once the window shows.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Focus also returns after dialogs and other screens; animationStarted makes the sequence
		// start only once.
		if (hasFocus && !animationStarted) {
			animationStarted = true;
			// Read only after layout; in onCreate the views have no place on screen yet.
			leftImage.getLocationOnScreen(leftOffsets);
			rightImage.getLocationOnScreen(rightOffsets);
			// The sequence runs from the handler, after this focus callback has returned.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Opens the map page, the game hall.
	 */
	final void enterMap() {
		// The splash is not finished here and stays below the hall.
		startActivity(new Intent(this, GameHallActivity.class));
	}

	/**
	 * Preloading ended first: the map opens when the logo ends.
	 */
	final void markPreloadEnded() {
		preloadEnded = true;
	}

	/**
	 * The logo ended first: the map opens when preloading ends.
	 */
	final void markLogoEnded() {
		logoEnded = true;
	}
}
