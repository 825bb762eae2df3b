/*
 * Handles the No button of LeaveGameDialog. It plays the click sound and closes only the dialog,
 * so the hall activity stays open.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.SoundManager;

final class BackGameNoListener implements View.OnClickListener {
    final LeaveGameDialog dialog;

    BackGameNoListener(LeaveGameDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        this.dialog.dismiss();
    }
}
