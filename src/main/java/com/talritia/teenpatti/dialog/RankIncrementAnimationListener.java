/*
 * When the animation of a friend's rank item ends, adds one to that item's rank text and redraws
 * its number bitmap.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.BitmapUtils;

final class RankIncrementAnimationListener extends AnimatorListenerAdapter {
  final UpgradeDialog owner;
  final View targetView;

  RankIncrementAnimationListener(UpgradeDialog owner, View targetView) {
    this.owner = owner;
    this.targetView = targetView;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    TextView rankText = (TextView)targetView.findViewById(R.id.friend_rank_item_text);
    // The text must hold an integer; e.g. "2" becomes "3".
    rankText.setText("" + (1 + Integer.parseInt(rankText.getText().toString())));
    ImageView rankImage = (ImageView)targetView.findViewById(R.id.friend_rank_item);
    rankImage.setImageBitmap(BitmapUtils.buildAltNumberBitmap(1 + Integer.parseInt(rankText.getText().toString())));
  }
}
