/*
 * When its animation ends, hides the friend list and shows the ground arrows that can move: only
 * next on ground 0, only previous on ground 10, and both on any other ground, such as ground 5.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ResultAnimatorListener extends AnimatorListenerAdapter{
	
	final GameHallActivity activity;
	
	ResultAnimatorListener(GameHallActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.friendListLayout.setVisibility(View.INVISIBLE);
		if (activity.selectedGround == 0) {
			activity.nextGroundButton.setVisibility(View.VISIBLE);
		} else if (activity.selectedGround == 10) {
			activity.lastGroundButton.setVisibility(View.VISIBLE);
		} else {
			activity.nextGroundButton.setVisibility(View.VISIBLE);
			activity.lastGroundButton.setVisibility(View.VISIBLE);
		}
	}
}
