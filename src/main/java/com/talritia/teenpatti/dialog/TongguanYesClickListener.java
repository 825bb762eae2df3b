/*
 * Click handler for the result dialog's yes button. It plays the button-click sound, then calls
 * the dialog's dismiss, which decides between the guide and the hall.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.SoundManager;

final class TongguanYesClickListener implements View.OnClickListener
{
    final TongguanDialog owner;

    TongguanYesClickListener( TongguanDialog dialog )
    {
        owner = dialog;
    }

    @Override
    public final void onClick( View view )
    {
        SoundManager.getInstance().playSound( R.raw.btn_clicked );
        owner.dismiss();
    }
}
