/*
 * Result listener for a share made after login. When the share finishes, it calls shareForMuscle
 * on the game hall activity's instance.
 */
package com.talritia.teenpatti.dialog;

import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.facebook.FinishListener;

final class UpgradeShareResultListener implements FinishListener
{
    final UpgradeShareCallback owner;

    UpgradeShareResultListener( UpgradeShareCallback callback )
    {
        owner = callback;
    }

    @Override
    public final void onFinished()
    {
        GameHallActivity.getInstance().shareForMuscle();
    }
}
