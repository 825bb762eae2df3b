/*
 * Runnable that starts the given AnimationDrawable when run, so ChatToast can post the start to a
 * view's message queue.
 */
package com.renvozo.widget;

import android.graphics.drawable.AnimationDrawable;

final class AnimationStarter implements Runnable {
    final ChatToast owner;
    final AnimationDrawable drawable;

    AnimationStarter(ChatToast chatToast, AnimationDrawable animationDrawable) {
        this.owner = chatToast;
        this.drawable = animationDrawable;
    }

    @Override
    public final void run() {
        this.drawable.start();
    }
}
