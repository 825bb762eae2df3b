/*
 * Handles the Yes button of LeaveGameDialog. It plays the click sound, calls
 * FacebookShareManager.initSdk, finishes the hall activity and then closes the dialog.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.SoundManager;
import com.renvozo.facebook.FacebookShareManager;

final class BackGameYesListener implements View.OnClickListener {
    final LeaveGameDialog dialog;

    BackGameYesListener(LeaveGameDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        // All steps share one try, so an exception from initSdk or finish skips the later steps
        // and leaves the dialog open. The exception is dropped without any trace.
        try {
            FacebookShareManager.getInstance();
            FacebookShareManager.initSdk();
            dialog.hallActivity.finish();
            this.dialog.dismiss();
        } catch (final Exception e) {
        }
    }
}
