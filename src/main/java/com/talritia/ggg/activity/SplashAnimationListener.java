/*
 * Makes both flash views visible when their shared scale animation starts, so they first appear at
 * twice their size and shrink into place. The end and repeat callbacks do nothing.
 */
package com.talritia.ggg.activity;

import android.view.View;
import android.view.animation.Animation;

final class SplashAnimationListener implements Animation.AnimationListener {
    final SplashHandler handler;

    SplashAnimationListener(SplashHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        handler.activity.flashViewA.setVisibility(View.VISIBLE);
        handler.activity.flashViewB.setVisibility(View.VISIBLE);
    }
}
