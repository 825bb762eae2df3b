/*
 * Handles the No button of LeaveTableDialog. It plays the click sound and closes the dialog
 * without leaving the table.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.SoundManager;

final class LeaveNoClickListener implements View.OnClickListener {
    final LeaveTableDialog dialog;

    LeaveNoClickListener(LeaveTableDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        this.dialog.dismiss();
    }
} /*LeaveNoClickListener*/
