/*
 * Handles the one-second fade of the clear effect that GameHallHandler message 11 starts. At the
 * start, the selected gallery image switches to the lit bitmap for the current groundId. At the
 * end, the friend list is marked ready, both light animators start, and message 12 is queued two
 * seconds later to remove the effect view.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.ImageView;

import com.talritia.teenpatti.data.BitmapCache;

final class BitmapAnimatorListener extends AnimatorListenerAdapter{
	
	final GameHallHandler handler;
	
	BitmapAnimatorListener(GameHallHandler handler){
		super();
		this.handler = handler;
	}
	
	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		ImageView image = (ImageView) handler.activity.groundGallery.getItemAtPosition(handler.activity.groundGallery.getSelectedItemPosition());
		image.setImageBitmap(BitmapCache.getInstance().groundLights[handler.activity.groundId]);
	}
	
	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		GameHallActivity.setFriendListReady(handler.activity);
		handler.activity.firstLightAnimator.start();
		handler.activity.secondLightAnimator.start();
		handler.activity.uiHandler.sendEmptyMessageDelayed(12, 2000);
	}
}
