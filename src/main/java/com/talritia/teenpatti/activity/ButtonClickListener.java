/*
 * Handles a tap on the camera image by locking it, posting message 1 to FacebookShareManager's
 * handler and recording the share in Analytics.
 */
package com.talritia.teenpatti.activity;

import android.view.View;

import com.renvozo.analytics.Analytics;
import com.renvozo.facebook.FacebookShareManager;

/**
 * Click callback that triggers the Facebook share.
 */
final class ButtonClickListener implements View.OnClickListener{

    final Game3Activity activity;

    ButtonClickListener(Game3Activity gameActivity){
        super();
        activity = gameActivity;
    }

    @Override
    public void onClick(View v) {
        // Nothing in this listener makes cameraImage clickable again.
        activity.cameraImage.setClickable(false);
        FacebookShareManager.getInstance().handler.sendEmptyMessage(1);
        Analytics.shareScreenGame();
    }
}
