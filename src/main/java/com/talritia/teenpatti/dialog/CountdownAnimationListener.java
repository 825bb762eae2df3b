/*
 * Runs after each step of UpgradeDialog's climb animation for the player's own item: it counts the
 * step, starts either another raise or a final refresh, and lowers the shown rank by one.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.renvozo.analytics.BitmapUtils;

final class CountdownAnimationListener extends AnimatorListenerAdapter {
  final UpgradeDialog owner;

  CountdownAnimationListener(UpgradeDialog owner) {
    this.owner = owner;
  }

  @Override
  public final void onAnimationStart(Animator animation) {
    super.onAnimationStart(animation);
  }

  @Override
  public final void onAnimationEnd(Animator animation) {
    super.onAnimationEnd(animation);
    // tickCount counts finished steps; while it is below moveCount another raiseSelfItem starts,
    // otherwise the item list is redrawn.
    owner.tickCount++;
    if (owner.tickCount < owner.moveCount) {
      owner.raiseSelfItem();
    } else {
      owner.refreshItems();
    }

    // The rank text is parsed, decreased by one and written back, so it must always hold an
    // integer.
    owner.selfRankText.setText("" + (Integer.parseInt(owner.selfRankText.getText().toString()) - 1));
    // The icon shows currentRank - tickCount + 1 when the rank is below 4 or the gap is at most 4,
    // e.g. currentRank 3 after the first tick shows 3; for a larger gap it shows previousRank -
    // tickCount + 5, e.g. 20 after one tick shows 24.
    if ((owner.currentRank < 4) || (owner.currentRank >= 4 && owner.rankGap <= 4)) {
      if (owner.currentRank - owner.tickCount + 1 < 10) {
        owner.selfRankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap(owner.currentRank - owner.tickCount + 1L));
      } else {
        owner.selfRankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap(owner.currentRank - owner.tickCount + 1L));
      }
    } else {
      if ((owner.currentRank >= 4) && (owner.rankGap > 4)) {
        owner.selfRankIcon.setImageBitmap(BitmapUtils.buildAltNumberBitmap(owner.previousRank - owner.tickCount + 5L));
      }
    }
  }
}
