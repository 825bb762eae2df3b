package com.talritia.ggg.view;

import android.app.Activity;
import android.view.View;

/**
 * A tap on the tips closes them when they are cancelable.
 */
final class TipsClickListener implements View.OnClickListener {
	final ShowSquareTipsView view;

	TipsClickListener(ShowSquareTipsView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		if (view.cancelable) {
			// The view's context must be the Activity it was added to, or the cast fails.
			view.dismiss((Activity) view.getContext());
		}
	}
}
