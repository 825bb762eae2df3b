/*
 * Grants the ad reward when an ad opened from GetDiamondDialog reports a click. It adds
 * adRewardAmount diamonds, logs the event, and raises the stored "ads" counter by one.
 */
package com.talritia.teenpatti.dialog;

import com.renvozo.ads.AdClickCallback;
import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.analytics.Analytics;

final class AdRewardCallback implements AdClickCallback {
    final GetDiamondDialog dialog;

    AdRewardCallback(GetDiamondDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public final void onAdClicked() {

        // The counter is read before the diamonds are added, and count + 1 is written back at the
        // end.
        int adClicks = GameDataStore.getInstance().getMoreGameNumber("ads");

        DiamondStore.getInstance().addDiamond(4, dialog.adRewardAmount);
        Analytics.getAdsDiamond(dialog.context);

        // 更新点击广告的次数
        GameDataStore.getInstance().setMoreGameNumber("ads", adClicks + 1);
    }
}
