/*
 * Applies FlingController scroll callbacks to the wheel, sharing state through its
 * scrollingOffset, its scrollingPerformed flag and its scroller.
 */
package com.talritia.ggg.view;

import com.renvozo.wheel.FlingController;

/**
 * Scrolling callbacks of the wheel.
 */
final class WheelScrollListener implements FlingController.ScrollCallback{

    final WheelView wheel;

    /**
     * Constructor
     */
    WheelScrollListener(WheelView wheelView){
        wheel = wheelView;
    }

    @Override
    public void onScrolled(int distance){
        wheel.doScroll(distance);
        int height = wheel.getHeight();
        // After doScroll, the offset is clamped to plus or minus the wheel height and the scroll
        // is stopped; with a height of 300, an offset of 350 becomes 300.
        if(wheel.scrollingOffset > height) {
            wheel.scrollingOffset = height;
            wheel.scroller.stopScroll();
        }
        else if(wheel.scrollingOffset < -height) {
            wheel.scrollingOffset = -height;
            wheel.scroller.stopScroll();
        }
    }

    @Override
    public void onScrollStart(){
        wheel.scrollingPerformed=true;
        wheel.notifyScrollStarted();
    }

    @Override
    public void onScrollStop(){
        // The flag makes the finished notification fire only after a matching start, and only
        // once.
        if(wheel.scrollingPerformed) {
            wheel.notifyScrollFinished();
            wheel.scrollingPerformed=false;
        }
        wheel.scrollingOffset = 0;
        wheel.invalidate();
    }

    @Override
    public void onScrollFinish(){
        // Offsets of 0, 1 or -1 are left alone; anything larger is passed back to startScroll with
        // a second argument of 0.
        if(Math.abs(wheel.scrollingOffset) > 1) {
            wheel.scroller.startScroll(wheel.scrollingOffset, 0);
        }
    }


}
