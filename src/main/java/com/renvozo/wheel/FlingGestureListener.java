/*
 * Bridges GestureDetector to FlingController. Drags are ignored here because the controller
 * reports them itself, and a fling starts a Scroller animation that the controller's ScrollHandler
 * steps.
 */
package com.renvozo.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * FlingGestureListener.java. 手势监听事件，主要是为了和滚动有相关的操作
 */
final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FlingController owner;

    /**
     * 创建一个FGL实例
     *
     * @param flingController
     *          所属的控制器
     */
    FlingGestureListener(final FlingController flingController) {
        super();
        this.owner = flingController;
    }

    /*
     * (non-Javadoc)
     * @see android.view.GestureDetector.SimpleOnGestureListener#onScroll(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX,
                                  final float distanceY) {
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.view.GestureDetector.SimpleOnGestureListener#onFling(android.view.MotionEvent, android.view.MotionEvent, float, float)
     */
    @Override
    public final boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX,
                                 final float velocityY) {
        this.owner.lastScrollY = 0;
        // The velocity is negated to match ScrollHandler's lastScrollY minus current Y, so a
        // downward fling gives positive deltas. The near-infinite Y bounds keep the fling from
        // being clipped.
        this.owner.scroller.fling(0, this.owner.lastScrollY, 0, (int) (-velocityY), 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
        this.owner.sendScrollMessage(this.owner.scrollMessage);
        return true;
    }
}
