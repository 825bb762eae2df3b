/*
 * Passes adapter data-set events to the wheel: a change calls invalidateWheel(false) and an
 * invalidation calls invalidateWheel(true).
 */
package com.talritia.ggg.view;

import android.database.DataSetObserver;

/**
 * Wheel adapter data observer.
 */
final class WheelDataObserver extends DataSetObserver{

    final WheelView wheel;

    /**
     * Constructor
     */
    WheelDataObserver(WheelView wheelView){
        wheel = wheelView;
    }

    @Override
    public void onChanged() {
        wheel.invalidateWheel(false);
    }

    @Override
    public void onInvalidated() {
        wheel.invalidateWheel(true);
    }

}
