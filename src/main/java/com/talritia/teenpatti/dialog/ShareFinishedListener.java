/*
 * Runs when a level-up share started directly by LevelUpShareListener finishes. It calls the
 * hall's shareForMuscle, closes the LevelUpDialog and asks Game3Activity to check game progress.
 */
package com.talritia.teenpatti.dialog;

import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.facebook.FinishListener;

final class ShareFinishedListener implements FinishListener {
    final LevelUpShareListener parentListener;

    ShareFinishedListener(LevelUpShareListener levelUpShareListener) {
        this.parentListener = levelUpShareListener;
    }

    @Override
    public void onFinished() {
        GameHallActivity.getInstance().shareForMuscle();
        this.parentListener.dialog.dismiss();
        Game3Activity.getInstance().checkGameProgress();
    }
}
