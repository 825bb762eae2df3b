package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Enters the game with the stored table name and game type once the animation has finished.
 */
final class EnterGameAnimatorListener extends AnimatorListenerAdapter {
	EnterGameAnimatorListener(final GameHallActivity h, final String name, final int type) {
		hall = h;
		tableName = name;
		gameType = type;
	}
	/**
	 * Android also calls this after cancel(), so a cancelled transition still enters the game with
	 * the table name and type stored here.
	 */
	public final void onAnimationEnd(final Animator a) {
		super.onAnimationEnd(a);
		// Called only on animation end, so the game opens after the transition completes.
		hall.enterGame(tableName, gameType);
	}
	private final GameHallActivity hall;
    private final String tableName;
    private final int gameType;
}
