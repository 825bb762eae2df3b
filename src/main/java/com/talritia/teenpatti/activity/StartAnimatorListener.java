/*
 * Shows the see-card button when an animation starts. When the animation ends, it starts the
 * animator given to the constructor, but only while GameHallActivity reports ground 0.
 */
package com.talritia.teenpatti.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Start animation listener.
 */
final class StartAnimatorListener extends AnimatorListenerAdapter {
    
    final ObjectAnimator animator;
    final Game3Activity  activity;
    final Game3Activity.ActivityHandler owner;
    
    StartAnimatorListener(Game3Activity.ActivityHandler ah, Game3Activity gameActivity, ObjectAnimator obj) {
        super();
        owner = ah;
        activity = gameActivity;
        animator = obj;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.seeCardButton.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The ground is read at the end of each run, so the ground in effect at that moment
        // decides whether the chained animator starts.
        if(GameHallActivity.getInstance().groundId == 0)
        	animator.start();
    }
}
