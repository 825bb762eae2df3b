/*
 * Links the pulse to the slides: when scaleRow's pulse on the player's row ends, it calls slideIn
 * for the first step down.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ScaleAnimationListener extends AnimatorListenerAdapter {
	
	final FriendRankDialog dialog;
	final View row;
	
	ScaleAnimationListener(final FriendRankDialog dialog, final View row) {
		this.dialog = dialog;
		this.row = row;
	}
	
	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);
		this.dialog.slideIn();
	}
	
}
