/*
 * Listens to the screenshot zoom that ScreenShareHandler starts: when the zoom begins, it makes
 * the dialog's screenshot layout visible, reached through the handler's owner; repeat and end do
 * nothing.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;

final class ScreenShareAnimationListener implements Animation.AnimationListener {
    final ScreenShareHandler owner;

    ScreenShareAnimationListener(ScreenShareHandler handler) {
        owner = handler;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.owner.screenLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        
    }
}
