/*
 * Delayed runnable that reveals the dialog's top row last in the cascade. It makes the row visible
 * and starts a freshly loaded tongguan animation on it.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.coconuttec.teenpatti.saga.offline.cpd.R;

final class TongguanFirstRowReveal implements Runnable
{
    final TongguanDialog owner;

    TongguanFirstRowReveal( TongguanDialog dialog )
    {
        owner = dialog;
    }

    @Override
    public final void run()
    {
        // A new Animation instance is loaded here rather than shared with the other rows.
        Animation animation = AnimationUtils.loadAnimation( owner.context, R.anim.tongguan );
        owner.firstRowLayout.setVisibility( View.VISIBLE );
        owner.firstRowLayout.startAnimation( animation );
    }
}
