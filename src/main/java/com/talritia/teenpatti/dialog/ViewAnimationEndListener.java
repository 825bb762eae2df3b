/*
 * When the animation this listener is attached to ends, starts UpgradeDialog's next raise of the
 * player's own item.
 */
package com.talritia.teenpatti.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ViewAnimationEndListener extends AnimatorListenerAdapter {
  final UpgradeDialog owner;
  final View targetView;

  ViewAnimationEndListener(UpgradeDialog owner, View targetView) {
    this.owner = owner;
    this.targetView = targetView;
  }

  @Override
  public final void onAnimationEnd(Animator animator) {
    super.onAnimationEnd(animator);
    owner.raiseSelfItem();
  }
}
