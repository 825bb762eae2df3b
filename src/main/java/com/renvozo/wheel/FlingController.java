/*
 * Turns vertical touch drags and flings into integer scroll deltas delivered through
 * ScrollCallback. Drag deltas are reported straight from onTouchEvent. A fling or startScroll
 * primes the shared Scroller and posts a scroll message, which ScrollHandler steps until the
 * Scroller finishes; finishScroll then posts a stop message whose chain ends in endScroll. The
 * scrolling flag makes onScrollStart and onScrollStop fire once per run.
 */
package com.renvozo.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

/**
 * 控制滚轮的滑动
 */
public final class FlingController {
	/**
	 * 滚轮Scroll状态处理
	 */
	final Handler scrollHandler = new ScrollHandler(this);
	/**
	 * 不停的Scroll消息标示码
	 */
	final int scrollMessage = 0;
	/**
	 * 停止Scroll消息标示码
	 */
	private final int stopMessage = 1;
    /**
     * 最后移动的y坐标
     */
    private float lastY;
    /**
     * 手势检测器
     */
    private final GestureDetector gestureDetector;
    /**
     * 上下文
     */
    private final Context context;
    /**
     * 创建简单手势监听器
     */
    private final GestureDetector.SimpleOnGestureListener gestureListener = new FlingGestureListener(this);
    /**
     * 最后Scroll的y坐标
     */
    int lastScrollY;
    /**
     * scroll状态
     */
    private boolean scrolling;
    /**
     * scroller Scroller
     */
    Scroller scroller;
    /**
     * scroll回调
     */
    final ScrollCallback callback;

    /**
     * 构造方法
     *
     * @param context    上下文
     * @param scrollCall 滚动回调
     */
    public FlingController(final Context context, final ScrollCallback scrollCall) {
        super();
        this.gestureDetector = new GestureDetector(context, this.gestureListener);
        // With long press off, holding the finger still before moving does not block a later fling
        // from being reported.
        this.gestureDetector.setIsLongpressEnabled(false);
        this.scroller = new Scroller(context);
        this.callback = scrollCall;
        this.context = context;
    }

    /**
     * 开始Scroll
     *
     * @param dy       y偏移量
     * @param duration 持续时间，为0时使用400
     */
    public final void startScroll(final int dy, final int duration) {
        this.scroller.forceFinished(true);
        this.lastScrollY = 0;
        // A zero duration means 400 ms. Example: startScroll(120, 0) runs the Scroller from 0 to
        // 120, and ScrollHandler reports it as deltas summing to -120.
        this.scroller.startScroll(0, 0, 0, dy, (duration != 0) ? duration : 400);
        this.sendScrollMessage(this.scrollMessage);
        this.beginScroll();
    }

    /**
     * 停止Scroll
     */
    public final void stopScroll() {
        this.scroller.forceFinished(true);
    }

    /**
     * 监听触摸屏事件
     */
    public final boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastY = event.getY();
                this.scroller.forceFinished(true);
                this.clearMessages();
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is truncated to whole pixels, and lastY moves only when the delta is
                // non-zero. Example: a move from 100.0 to 100.6 reports nothing, but a later 101.2
                // reports 1.
                final int dy = (int) (event.getY() - this.lastY);
                if (dy != 0) {
                    this.beginScroll();
                    this.callback.onScrolled(dy);
                    this.lastY = event.getY();
                }
                break;
        }
        // On ACTION_UP the detector returns true when onFling ran, which leaves the fling's
        // message chain to finish the scroll; otherwise the drag finishes here.
        if (!this.gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            this.finishScroll();
        }
        return true;
    }

    /**
     * 发送 Scroll message
     *
     * @param what message code
     */
    void sendScrollMessage(final int what) {
        // Clearing both codes first keeps at most one message chain pending.
        this.clearMessages();
        this.scrollHandler.sendEmptyMessage(what);
    }

    /*
     * 清除Scroll 和 stop 消息
     */
    private void clearMessages() {
        this.scrollHandler.removeMessages(this.scrollMessage);
        this.scrollHandler.removeMessages(this.stopMessage);
    }

    /*
     *完成Scroll
     */
    final void finishScroll() {
        // If the callback restarts with startScroll, this stop message replaces its scroll message
        // and still steps that run to the end before endScroll.
        this.callback.onScrollFinish();
        this.sendScrollMessage(this.stopMessage);
    }

    /**
     * 真正开始Scroll
     */
    private void beginScroll() {
        if (!this.scrolling) {
            this.scrolling = true;
            this.callback.onScrollStart();
        }
    }

    /**
     * 真正结束Scroll
     */
    final void endScroll() {
        if (this.scrolling) {
            this.callback.onScrollStop();
            this.scrolling = false;
        }
    }

    public interface ScrollCallback {
        void onScrolled(int dy);

        void onScrollFinish();

        void onScrollStart();

        void onScrollStop();
    }
}
