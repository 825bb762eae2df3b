/*
 * Handles the No button of Game3LeaveDialog. It plays the click sound, asks Game3Activity to
 * resume the game and then closes the dialog, so play continues at the table.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.renvozo.dialog.SoundManager;

final class Game3LeaveNoListener implements View.OnClickListener {
    final Game3LeaveDialog dialog;

    Game3LeaveNoListener(Game3LeaveDialog dialogInstance) {
        this.dialog = dialogInstance;
    }

    @Override
    public void onClick(View v) {
        SoundManager.getInstance().playSound(R.raw.btn_clicked);
        Game3Activity.getInstance().resumeGame();
        this.dialog.dismiss();
    }
} /*Game3LeaveNoListener*/
