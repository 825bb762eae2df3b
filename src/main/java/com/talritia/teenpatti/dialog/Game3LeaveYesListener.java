/*
 * Handles the Yes button of Game3LeaveDialog: it closes the dialog, removes the activity's camera
 * overlay view and returns to the hall. A tap within 300 ms of the previous one is ignored.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.renvozo.dialog.SoundManager;

final class Game3LeaveYesListener implements View.OnClickListener {
    final Game3LeaveDialog dialog;

    Game3LeaveYesListener(Game3LeaveDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        SoundManager.getInstance().playSound(R.raw.btn_clicked);

        long currentTime = System.currentTimeMillis();
        // Rejected taps also record their time, so taps kept under 300 ms apart are all ignored.
        // For example, taps at 0, 200 and 400 ms run only the first.
        if (currentTime - this.dialog.lastClickTime < 300) {
            this.dialog.lastClickTime = currentTime;
            return;
        }
        this.dialog.lastClickTime = currentTime;

        // Both calls share one try. If removeView throws, for example because the overlay is not
        // attached, exitToHall is skipped and the exception is dropped.
        try {
            Game3Activity.getInstance().windowManager.removeView(Game3Activity.getInstance().cameraOverlay);
            Game3Activity.getInstance().exitToHall();
        } catch (final Exception e) {
            return;
        }

    }
} /*Game3LeaveYesListener*/
