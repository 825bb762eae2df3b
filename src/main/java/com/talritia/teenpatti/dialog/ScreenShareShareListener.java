/*
 * Handles the share button: it shares the screenshot through FacebookShareManager, logging in
 * first when the SDK is not ready, then closes the dialog and re-enables the camera button.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;

/**
 * @property Listener for clicking share button
 *
 */
final class ScreenShareShareListener implements View.OnClickListener {
    
    final ScreenShareDialog dialog;
    
    ScreenShareShareListener(ScreenShareDialog screenShareDialog) {
        dialog = screenShareDialog;
    }
    
    @Override
    public final void onClick(View v) {
        // Without the SDK ready, login starts and a ScreenShareShareCallback is stored so the
        // share runs once login finishes. The dialog is still dismissed right away, and the
        // callback reaches the screenshot through this listener.
        if (com.renvozo.facebook.FacebookShareManager.sdkReady == false) {
            com.renvozo.analytics.Analytics.shareScreenLogin();
            com.renvozo.facebook.FacebookShareManager.getInstance().login(com.renvozo.dialog.ActivityHolder.activity, null);
            com.renvozo.facebook.FacebookShareManager.getInstance().pendingCallback = new ScreenShareShareCallback(this);
        } else {
            // When ready, shares at once with the same arguments the callback uses.
            com.renvozo.facebook.FacebookShareManager
                    .getInstance()
                    .share(com.renvozo.dialog.ActivityHolder.activity,
                            com.renvozo.dialog.ActivityHolder.activity.getString(R.string.app_name),
                            com.renvozo.dialog.ActivityHolder.activity.getString(R.string.fb_share_str),
                                null, dialog.screenshot);
        }
        dialog.dismiss();
        // currentScreen 0 means the dialog was opened from the hall, so the hall camera button is
        // re-enabled; any other value re-enables the game screen's camera.
        if (com.renvozo.imageloader.GameConstants.currentScreen == 0) {
            GameHallActivity.getInstance().cameraButton.setClickable(true);
        } else {
            Game3Activity.getInstance().cameraImage.setClickable(true);
        }
    }
}
