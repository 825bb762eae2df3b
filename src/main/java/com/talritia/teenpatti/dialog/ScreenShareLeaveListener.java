/*
 * Wired to the dialog's close image, with the same effect as the no button: dismiss first, then
 * currentScreen 0 re-enables the hall's cameraButton and any other value re-enables
 * Game3Activity's cameraImage.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * Same as cancel: dismiss, then re-enable the hall or game camera button, chosen by currentScreen.
 */
final class ScreenShareLeaveListener implements View.OnClickListener {
    final ScreenShareDialog dialog;
    
    ScreenShareLeaveListener(ScreenShareDialog screenShareDialog) {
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
