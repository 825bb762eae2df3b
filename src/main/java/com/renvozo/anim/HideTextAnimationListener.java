/*
 * Hides the floating "+ante" label once its rise-and-fade set ends, reaching the activity through
 * the BetChipAnimationListener that created it.
 */
package com.renvozo.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideTextAnimationListener extends AnimatorListenerAdapter {

    final BetChipAnimationListener parent;

    HideTextAnimationListener(final BetChipAnimationListener betChipAnimationListener) {
        parent = betChipAnimationListener;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        super.onAnimationEnd(animator);
        parent.activity.totalAnteText.setVisibility(View.INVISIBLE);
    }
}
