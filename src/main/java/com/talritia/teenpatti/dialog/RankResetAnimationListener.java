/*
 * When the animation of a friend's rank item ends, resets its rank text to "1" and draws its
 * number bitmap from the old text plus one.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.BitmapUtils;

final class RankResetAnimationListener extends AnimatorListenerAdapter {
  final UpgradeDialog owner;
  final View targetView;
  final int rank;

  RankResetAnimationListener(UpgradeDialog owner, View targetView, int rank) {
    this.owner = owner;
    this.targetView = targetView;
    this.rank = rank;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    TextView rankText = (TextView)targetView.findViewById(R.id.friend_rank_item_text);
    // Computed before the text is overwritten; e.g. old text "4" draws 5 while the text becomes
    // "1".
    int shownRank = 1 + Integer.parseInt(rankText.getText().toString());
    rankText.setText("1");
    ((ImageView)targetView.findViewById(R.id.friend_rank_item)).setImageBitmap(BitmapUtils.buildAltNumberBitmap(shownRank));
  }
}
