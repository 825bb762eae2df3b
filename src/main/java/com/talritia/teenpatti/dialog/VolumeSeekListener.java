/*
 * Connects the SettingsDialog volume bar to SoundManager. Each move sets the live volume, and
 * releasing the bar stores the value in the setting table.
 */
package com.talritia.teenpatti.dialog;

import android.widget.SeekBar;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.dialog.SoundManager;
import com.renvozo.database.GameDataStore;
import com.renvozo.analytics.AppLog;

final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
	final SettingsDialog dialog;

	VolumeSeekListener(SettingsDialog settingsDialog) {
		this.dialog = settingsDialog;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		AppLog.debug(dialog.tag, "progress:=>" + progress + ";%=" + (progress / 100.0f));
		// Progress is scaled by 100 for both channels. For example, 50 gives 0.5 on left and
		// right.
		SoundManager.getInstance().setVolume(progress / 100.0f, progress / 100.0f);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		AppLog.debug(dialog.tag, "start: => " + seekBar.getProgress());
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		AppLog.debug(dialog.tag, "stop: > " + seekBar.getProgress());
		// Written only when the touch ends, not on every change. A 0 then plays the warning sound.
		String sql = "update setting set volume=" + seekBar.getProgress();
		GameDataStore.getInstance().execSql(sql);
		if (seekBar.getProgress() == 0) {
			SoundManager.getInstance().playSound(R.raw.warning);
		}
	}
}
