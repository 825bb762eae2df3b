package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends the white flash: hides the faded background, then has the handler zoom the screenshot in
 * (message 0).
 */
final class ScreenShareFadeListener implements Animation.AnimationListener {
    final ScreenShareHandler owner;

    ScreenShareFadeListener(ScreenShareHandler handler) {
        owner = handler;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.owner.backgroundImage.setVisibility(View.INVISIBLE);
        owner.owner.handler.sendEmptyMessage(0);
    }
}
