package com.talritia.ggg.activity;

import android.app.Activity;
import android.os.Bundle;

import com.renvozo.dialog.ActivityHolder;

/**
 * Base of the game's screens: keeps ActivityHolder.activity on the screen in front, which the
 * dialogs, toasts and stores use as their context.
 */
public class BaseActivity extends Activity {
	/**
	 * The screen's simple class name, e.g. "Game3Activity", which dialogs compare to tell where
	 * they were opened from.
	 */
	protected String tag = getClass().getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityHolder.activity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityHolder.activity = this;
	}
}
