package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.renvozo.dialog.SoundManager;
import com.renvozo.analytics.GameConstants;
import com.renvozo.analytics.GameUtils;

/**
 * The dialog is dismissed and the click sound plays before the debounce check, so both happen even
 * for an ignored tap.
 */
final class LeaveYesClickListener implements View.OnClickListener {
    final LeaveTableDialog dialog;

    LeaveYesClickListener(LeaveTableDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        SoundManager.getInstance().playSound(R.raw.btn_clicked);

        long currentTime = System.currentTimeMillis();
        // Every tap records its time, so a second tap within 300 ms is ignored.
        if (currentTime - this.dialog.lastClickTime < 300) {
            this.dialog.lastClickTime = currentTime;
            return;
        }
        this.dialog.lastClickTime = currentTime;

        try {
            // The referrer string is "OFFLINE_" followed by the cached channel; any exception from
            // opening the store is swallowed.
            GameUtils.openStorePage(this.dialog.context, GameConstants.onlinePackageName,
                    "OFFLINE_" + GGGApplication.robotCache.channel);
        } catch (final Exception e) {
        }
    }
} /*LeaveYesClickListener*/
