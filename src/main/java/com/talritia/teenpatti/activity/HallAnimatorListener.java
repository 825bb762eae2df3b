/*
 * Locks the hall while the friend list panel animates. At the start it shows the panel, makes all
 * four play buttons unclickable and hides both ground arrows. At the end it makes only the classic
 * button clickable on ground 0, or all four on any other ground.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.renvozo.analytics.AppLog;

final class HallAnimatorListener extends AnimatorListenerAdapter{
	
	final GameHallActivity activity;
	
	HallAnimatorListener(GameHallActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		AppLog.error("","是否执行该动画");
		activity.friendListLayout.setVisibility(View.VISIBLE);
		activity.classicPlayButton.setClickable(false);
		activity.jokerPlayButton.setClickable(false);
		activity.royalPlayButton.setClickable(false);
		activity.hukamPlayButton.setClickable(false);
		// The arrows are not shown again here; in this document, ResultAnimatorListener is what
		// shows them.
		activity.lastGroundButton.setVisibility(View.INVISIBLE);
		activity.nextGroundButton.setVisibility(View.INVISIBLE);
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		if(activity.groundId==0)
			activity.classicPlayButton.setClickable(true);
		else {
			activity.classicPlayButton.setClickable(true);
			activity.jokerPlayButton.setClickable(true);
			activity.royalPlayButton.setClickable(true);
			activity.hukamPlayButton.setClickable(true);
		}
	}
}
