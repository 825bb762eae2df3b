/*
 * Makes the see-card button visible as soon as the animator starts, so it is on screen while the
 * animation plays.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Shows the see-card button when the animation starts.
 */
final class ShowViewAnimatorListener extends AnimatorListenerAdapter{
    
    final Game3Activity activity;
    final Game3Activity.ActivityHandler owner;
    
    ShowViewAnimatorListener(Game3Activity.ActivityHandler ah, Game3Activity gameActivity) {
        super();
        owner = ah;
        activity = gameActivity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.seeCardButton.setVisibility(View.VISIBLE);
    }

}
