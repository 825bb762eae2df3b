package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;

import com.renvozo.anim.BaseAnimationListener;

/**
 * Ends the white flash: hides the faded background, then has the handler zoom the screenshot in
 * (message 0).
 */
final class ScreenShareFadeListener extends BaseAnimationListener {
    final ScreenShareHandler owner;

    ScreenShareFadeListener(ScreenShareHandler handler) {
        owner = handler;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Hidden before the message goes out, so the zoom plays without the faded background
        // behind it.
        owner.owner.backgroundImage.setVisibility(View.INVISIBLE);
        // The zoom runs later, when the owner's handler takes message 0.
        owner.owner.handler.sendEmptyMessage(0);
    }
}
