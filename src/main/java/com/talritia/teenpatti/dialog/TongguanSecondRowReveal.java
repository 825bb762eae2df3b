/*
 * Delayed runnable posted one second after onCreate. It turns the middle row visible and plays a
 * freshly loaded tongguan animation on it.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

final class TongguanSecondRowReveal implements Runnable
{
    final TongguanDialog owner;

    TongguanSecondRowReveal( TongguanDialog dialog )
    {
        owner = dialog;
    }

    @Override
    public final void run()
    {
        Animation animation = AnimationUtils.loadAnimation( owner.context, R.anim.tongguan );
        // The row must be made visible before the animation starts, because it was left INVISIBLE
        // in onCreate.
        owner.secondRowLayout.setVisibility( View.VISIBLE );
        owner.secondRowLayout.startAnimation( animation );
    }
}
