/*
 * When the animation ends, calls GameHallActivity.setGroundAdvanceAllowed on the hall, so that
 * step waits for the animation to finish.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HallAnimationEndListener extends AnimatorListenerAdapter {
	HallAnimationEndListener(final GameHallActivity h) { hall = h; }
	public final void onAnimationEnd(final Animator a) {
		super.onAnimationEnd(a);
		GameHallActivity.setGroundAdvanceAllowed(hall);
	}
	private final GameHallActivity hall;
}
