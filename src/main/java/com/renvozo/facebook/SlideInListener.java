/*
 * Ends a slide back: once the animation stops, the view drops it, is laid out at left 0 with the
 * given width, is redrawn and is marked not opened.
 */
package com.renvozo.facebook;

import android.view.animation.Animation;

final class SlideInListener implements Animation.AnimationListener {
  final FriendInviteView view;
  final int width;

  SlideInListener(FriendInviteView view, int width) {
    this.view = view;
    this.width = width;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // Clearing first removes the fill-after transform, so the new layout alone decides the
    // position.
    view.clearAnimation();
    view.layout(0, view.getTop(), width, view.getBottom());
    view.postInvalidate();
    view.opened = false;
  }
}
