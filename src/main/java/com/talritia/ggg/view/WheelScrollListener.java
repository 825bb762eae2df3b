package com.talritia.ggg.view;

import com.renvozo.widget.scroll.ScrollingListener;

/**
 * Scrolling callbacks of the wheel.
 */
final class WheelScrollListener implements ScrollingListener{

    final WheelView wheel;

    /**
     * Constructor
     */
    WheelScrollListener(WheelView wheelView){
        super();
        wheel = wheelView;
        return;
    }

    @Override
    public void onScroll(int distance){
        // Applies the scroll distance first, then clamps the offset to one view height either way.
        WheelView.access$2500(wheel, distance);
        int i2 = wheel.getHeight();
        // Clamping to the height and stopping the scroller keeps the offset within plus or minus
        // the height.
        if(wheel.scrollingOffset > i2) {
            wheel.scrollingOffset = i2;
            wheel.scroller.stopScrolling();
        }
        else if(wheel.scrollingOffset < -i2) {
            wheel.scrollingOffset = -i2;
            wheel.scroller.stopScrolling();
        }
        return;
    }

    @Override
    public void onStarted(){
        wheel.scrollingPerformed=true;
        wheel.notifyScrollStarted();
        return;
    }

    @Override
    public void onFinished(){
        // The finished callback fires only if a start was seen, and the flag is cleared so it
        // fires once.
        if(wheel.scrollingPerformed) {
            wheel.notifyScrollFinished();
            wheel.scrollingPerformed=false;
        }
        wheel.scrollingOffset = 0;
        wheel.invalidate();
        return;
    }

    @Override
    public void onJustify(){
        // Offsets of one pixel or less are left alone rather than scrolled.
        if(Math.abs(wheel.scrollingOffset) > 1) {
            wheel.scroller.scroll(wheel.scrollingOffset, 0);
        }
        return;
    }


}
