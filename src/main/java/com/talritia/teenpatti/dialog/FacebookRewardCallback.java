/*
 * Grants the diamond reward for a finished Facebook share started by
 * GetDiamondDialog.shareToFacebook. It adds facebookRewardAmount diamonds and logs the share. It
 * then writes the stored "facebook" counter back as the value read at the start plus one.
 */
package com.talritia.teenpatti.dialog;

import com.renvozo.database.DiamondStore;
import com.renvozo.database.GameDataStore;
import com.renvozo.facebook.FinishListener;
import com.renvozo.analytics.Analytics;

final class FacebookRewardCallback implements FinishListener {
    final GetDiamondDialog dialog;

    FacebookRewardCallback(GetDiamondDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public final void onFinished() {
        int shareClicks = GameDataStore.getInstance().getMoreGameNumber("facebook");
        DiamondStore.getInstance().addDiamond(3, dialog.facebookRewardAmount);
        Analytics.getShareDiamond(dialog.context);

        // 更新点击分享的次数
        GameDataStore.getInstance().setMoreGameNumber("facebook", shareClicks + 1);
    }
} /*FacebookRewardCallback*/
