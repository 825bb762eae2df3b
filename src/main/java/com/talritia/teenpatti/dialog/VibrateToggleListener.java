/*
 * Stores the vibration setting from a toggle in SettingsDialog under the "vibrate" preference each
 * time its checked state changes.
 */
package com.talritia.teenpatti.dialog;

import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.talritia.ggg.GGGApplication;

final class VibrateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ToggleButton toggleButton;

    final SettingsDialog dialog;

    VibrateToggleListener(SettingsDialog dialog, ToggleButton toggleButton) {
        this.dialog = dialog;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Copies the new state onto the held toggle, which is not necessarily the one that fired,
        // then commits the preference.
        this.toggleButton.setChecked(isChecked);
        GGGApplication.prefsEditor.putBoolean("vibrate", isChecked).commit();
    }
}
