/*
 * When the animation it listens to ends, shows the face of one card from seat 0 and fades it in.
 */
package com.talritia.teenpatti.activity;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.renvozo.anim.BaseAnimationListener;

/**
 * Fades in the face of a card once the previous animation has ended.
 */
final class CardImageFadeListener extends BaseAnimationListener {
	
	final ImageView iv;
	final int index;
	final int durationMs;
	final int cardIndex;
	
	final Game3Activity activity;
	
	CardImageFadeListener(Game3Activity activity, ImageView imgView, int cardIdx){
		super();
		this.activity = activity;
		// The fade-in lasts half of this value: 1500 / 2 = 750 ms.
		this.durationMs = 1500;
		this.iv = imgView;
		this.index = 0;
		this.cardIndex = cardIdx;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		Animation fadeIn = new AlphaAnimation(0.00f, 1.00f);
		fadeIn.setDuration(durationMs / 2);
		// cardIndex picks the card in the hand of seat index, and getCard() selects its bitmap
		// from cardsFront.
		iv.setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[index].cards.get(cardIndex).getCard()]);
		iv.startAnimation(fadeIn);
	}
}
