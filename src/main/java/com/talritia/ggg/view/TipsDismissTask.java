package com.talritia.ggg.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Hides the tips and takes them off the activity's decor view.
 */
final class TipsDismissTask implements Runnable {
	final ShowSquareTipsView view;
	final Activity activity;

	TipsDismissTask(ShowSquareTipsView view, Activity activity) {
		this.view = view;
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Hidden first. Removing a view the decor view does not hold changes nothing.
		view.setVisibility(View.GONE);
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		decorView.removeView(view);
	}
}
