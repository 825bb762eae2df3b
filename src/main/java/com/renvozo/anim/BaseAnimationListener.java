package com.renvozo.anim;

import android.view.animation.Animation;

/**
 * Animation listener with empty callbacks; subclasses override only the ones they need.
 */
public class BaseAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * Does nothing; a subclass that must act when an animation ends overrides this.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
