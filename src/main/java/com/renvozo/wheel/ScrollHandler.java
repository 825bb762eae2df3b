/*
 * Runs one Scroller animation step per message, reports the change since the previous step, and
 * reposts the same message code until the Scroller finishes.
 */
package com.renvozo.wheel;

import android.os.Handler;
import android.os.Message;

/**
 * ScrollHandler.java. 滚轮状态处理
 */
final class ScrollHandler extends Handler {
    final FlingController owner;

    ScrollHandler(final FlingController flingController) {
        super();
        this.owner = flingController;
    }

    @Override
    public final void handleMessage(final Message message) {
        owner.scroller.computeScrollOffset();
        final int currentY = owner.scroller.getCurrY();
        // Example: lastScrollY 30 and current Y 45 give a dy of -15.
        final int dy = owner.lastScrollY - currentY;
        owner.lastScrollY = currentY;
        if (dy != 0) {
            owner.callback.onScrolled(dy);
        }
        if (Math.abs(currentY - owner.scroller.getFinalY()) <= 0) {
            owner.scroller.getFinalY();
            owner.scroller.forceFinished(true);
        }
        // A finished scroll chain goes on to finishScroll, and a finished stop chain ends the run.
        if (!owner.scroller.isFinished()) {
            owner.scrollHandler.sendEmptyMessage(message.what);
        } else if (message.what == owner.scrollMessage) {
            owner.finishScroll();
        } else {
            owner.endScroll();
        }
    }
}
