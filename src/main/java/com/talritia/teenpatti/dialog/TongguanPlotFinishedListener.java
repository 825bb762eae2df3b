/*
 * Guide finish callback used after the stage-clear dialog. Once the guide step ends, it sends the
 * game activity back to the hall and logs the event.
 */
package com.talritia.teenpatti.dialog;

import com.talritia.teenpatti.activity.Game3Activity;
import com.renvozo.analytics.AppLog;
import com.renvozo.guide.OnGuideFinishListener;

final class TongguanPlotFinishedListener implements OnGuideFinishListener
{
    final TongguanDialog owner;

    TongguanPlotFinishedListener( TongguanDialog dialog )
    {
        owner = dialog;
    }

    @Override
    public final void onFinish()
    {
        Game3Activity.getInstance().exitToHall();
        AppLog.error( "剧情结束", "调用goon" );
    }
}
