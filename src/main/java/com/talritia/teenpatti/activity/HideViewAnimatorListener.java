/*
 * Hides the plays layout when its animation ends, and at the start clears away a guide layout that
 * is showing.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewAnimatorListener extends AnimatorListenerAdapter{
	
	final GameHallActivity activity;
	
	HideViewAnimatorListener(GameHallActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.playsLayout.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		// Only one guide is hidden per start: the joker guide is checked only when the normal
		// guide is not shown.
		if (activity.normalGuideLayout.isShown()) {
			activity.normalGuideLayout.setVisibility(View.INVISIBLE);
		} else if (activity.jokerGuideLayout.isShown()) {
			activity.jokerGuideLayout.setVisibility(View.INVISIBLE);
		}
	}
}
