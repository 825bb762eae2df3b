/*
 * Listener on the last side-show card animation. index is the requesting seat and otherIndex is
 * the target seat. At the start it hides both seats' own cards, so that only the flying copies
 * show. At the end it hides the flying copies, shows the requestCards and targetCards rows, and
 * makes the lightning view visible.
 */
package com.renvozo.anim;

import android.view.View;
import android.view.animation.Animation;

import com.talritia.teenpatti.activity.Game3Activity;

final class SideShowEndListener implements Animation.AnimationListener {

	final Game3Activity activity;
	
	final int index;
	
	final int otherIndex;

	SideShowEndListener(Game3Activity activity, int index, int otherIndex) {
		this.activity = activity;
		this.index = index;
		this.otherIndex = otherIndex;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
		activity.hideSeatCards(index);
		activity.hideSeatCards(otherIndex);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	
	@Override
	public final void onAnimationEnd(Animation animation) {
		// 动画走完之后隐藏比牌牌面，牌面显示出来
		for (int i = 0; i < 3; i++) {
			activity.requestCardViews[i].setVisibility(View.INVISIBLE);
			activity.targetCardViews[i].setVisibility(View.INVISIBLE);
			activity.requestCards[i].setVisibility(View.VISIBLE);
			activity.targetCards[i].setVisibility(View.VISIBLE);
		}
		activity.lightningView.setVisibility(View.VISIBLE);
	}
}
