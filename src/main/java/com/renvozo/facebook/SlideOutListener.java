/*
 * Ends a slide out: once the animation stops, the view drops it, is laid out from -width to 0, is
 * redrawn and is marked opened.
 */
package com.renvozo.facebook;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {
  final FriendInviteView view;
  final int width;

  SlideOutListener(FriendInviteView view, int width) {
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
    // Clearing first removes the fill-after transform, so the layout at -width alone decides the
    // position.
    view.clearAnimation();
    view.layout(-width, view.getTop(), 0, view.getBottom());
    view.postInvalidate();
    view.opened = true;
  }
}
