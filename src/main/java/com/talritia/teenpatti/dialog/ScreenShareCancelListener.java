/*
 * Wired to the dialog's no button; the close and share listeners end with the same steps. Dismiss
 * runs first; currentScreen 0 then selects GameHallActivity's cameraButton and any other value
 * Game3Activity's cameraImage, both reached through static getInstance.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Closes the dialog and re-enables whichever camera button opened it, chosen by currentScreen.
 */
final class ScreenShareCancelListener implements View.OnClickListener {
    final ScreenShareDialog dialog;
    ScreenShareCancelListener(ScreenShareDialog screenShareDialog) {
        dialog = screenShareDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        if (com.renvozo.imageloader.GameConstants.currentScreen == 0) {
            GameHallActivity.getInstance().cameraButton.setClickable(true);
        } else {
            Game3Activity.getInstance().cameraImage.setClickable(true);
        }
    }
}
