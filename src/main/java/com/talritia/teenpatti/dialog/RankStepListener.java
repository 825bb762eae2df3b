package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renvozo.analytics.BitmapUtils;

/**
 * Runs after each downward step of the player's row. It either starts the next step or, after
 * visibleRows steps, rebuilds the rows.
 */
final class RankStepListener extends AnimatorListenerAdapter {
	
	final FriendRankDialog dialog;
	
	RankStepListener(final FriendRankDialog owner) {
		this.dialog = owner;
	}
	
	@Override
	public final void onAnimationStart(final Animator animation) {
		super.onAnimationStart(animation);
	}
	
	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);
		
		this.dialog.animatedCount++;
		
		// The counter is shared across steps, so with visibleRows 3 the slide runs three times and
		// then refreshRows is called.
		if (this.dialog.animatedCount < this.dialog.visibleRows) {
			this.dialog.slideIn();
		} else {
			this.dialog.refreshRows();
		}
		
		// The rank text must be a plain integer, because parseInt throws on anything else.
		// Each step adds one to the player's shown rank and redraws the rank bitmap.
		final int newRank = Integer.parseInt(this.dialog.rankText.getText().toString()) + 1;
		this.dialog.rankText.setText(String.valueOf(newRank));
		
		this.dialog.rankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap(newRank));
		
	}
	
}
