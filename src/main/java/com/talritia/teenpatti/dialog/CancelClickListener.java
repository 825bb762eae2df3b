/*
 * Cancels the SettingsDialog through cancel(), so a cancel listener set on that dialog also runs.
 */
package com.talritia.teenpatti.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final SettingsDialog dialog;

    CancelClickListener(SettingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.cancel();
    }
}
