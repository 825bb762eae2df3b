/*
 * Animation listener that removes a flying chip image from the activity's chip layout when its
 * animation ends, then runs the base listener's end handling.
 */
package com.renvozo.anim;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.talritia.teenpatti.activity.Game3Activity;

final class RemoveViewOnEnd extends BaseAnimationListener {
	
	final Game3Activity activity;
	
	final ImageView view;

	RemoveViewOnEnd(Game3Activity activity, ImageView view) {
		this.activity = activity;
		this.view = view;
	}
	@Override
	public final void onAnimationEnd(Animation animation) {
		activity.chipLayout.removeView(view);
		super.onAnimationEnd(animation);
	}
}
