/*
 * Runs when a row finishes sliding up, and lowers the rank shown on that row by one, rewriting
 * both its text and its rank bitmap.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.BitmapUtils;

final class RankDecrementListener extends AnimatorListenerAdapter {
	
	final FriendRankDialog dialog;
	final View row;
	
	RankDecrementListener(final FriendRankDialog dialog, final View row) {
		this.dialog = dialog;
		this.row = row;
	}
	
	@Override
	public final void onAnimationEnd(final Animator animation) {
		super.onAnimationEnd(animation);
		final TextView rankText = (TextView) this.row.findViewById(R.id.friend_rank_item_text);
		// Reads back the shown text, so it must hold a plain integer or parseInt throws; rank 5
		// becomes 4.
		final int newRank = Integer.parseInt(rankText.getText().toString()) - 1;
		rankText.setText(String.valueOf(newRank));
		final ImageView rankIcon = (ImageView) this.row.findViewById(R.id.friend_rank_item);
		
		rankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap(newRank));
		
	}
	
}
