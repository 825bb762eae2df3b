/*
 * Handles the Next button of LevelUpDialog: it closes the dialog and lets Game3Activity check the
 * game's progress.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.talritia.teenpatti.activity.Game3Activity;

final class LevelUpNextListener implements View.OnClickListener {
    final LevelUpDialog dialog;

    LevelUpNextListener(LevelUpDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        Game3Activity.getInstance().checkGameProgress();
    }
}
