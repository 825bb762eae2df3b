package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Enters the game with the stored text and count once the animation has finished.
 */
final class EnterGameAnimatorListener extends AnimatorListenerAdapter {
	EnterGameAnimatorListener(final GameHallActivity h, final String s, final int c) {
		hall = h;
		text = s;
		count = c;
	}
	public final void onAnimationEnd(final Animator a) {
		super.onAnimationEnd(a);
		// Called only on animation end, so the game opens after the transition completes.
		hall.enterGame(text, count);
	}
	private final GameHallActivity hall;
    private final String text;
    private final int count;
}
