/*
 * Click handler for the upgrade dialog's close button. It only calls the dialog's dismiss, which
 * also notifies the game activity.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

final class UpgradeCloseClickListener implements View.OnClickListener
{
    final UpgradeDialog owner;

    UpgradeCloseClickListener( UpgradeDialog dialog )
    {
        owner = dialog;
    }

    @Override
    public final void onClick( View view )
    {
        owner.dismiss();
    }
}
