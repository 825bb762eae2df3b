/*
 * Finishes a level-up share that first needed a Facebook login through FbShareCallback. It calls
 * the hall's shareForMuscle, closes the LevelUpDialog through the callback chain and checks game
 * progress.
 */
package com.talritia.teenpatti.dialog;

import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.facebook.FinishListener;

final class LevelUpShareFinishedListener implements FinishListener {

    final FbShareCallback parentCallback;

    LevelUpShareFinishedListener(FbShareCallback facebookShareCallback) {
        this.parentCallback = facebookShareCallback;
    }

    @Override
    public void onFinished() {
        GameHallActivity.getInstance().shareForMuscle();
        this.parentCallback.parentListener.dialog.dismiss();
        Game3Activity.getInstance().checkGameProgress();
    }
}
