package com.talritia.ggg.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renvozo.dialog.ActivityHolder;
import com.renvozo.facebook.FacebookShareManager;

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
		// Set in onCreate as well as onResume, so dialogs shown while the screen is being created
		// already use it.
		ActivityHolder.activity = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from another screen makes this one the context holder again.
		ActivityHolder.activity = this;
	}

	/** Facebook's login and share screens answer through the screen that opened them. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}
}
