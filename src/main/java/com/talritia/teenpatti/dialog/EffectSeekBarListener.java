/*
 * Listens to a settings seek bar. Dragging only logs the progress. When the touch ends, the final
 * progress is written to the effect column of the setting table through GameDataStore, and a click
 * sound plays.
 */
package com.talritia.teenpatti.dialog;

import android.widget.SeekBar;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.renvozo.analytics.AppLog;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.SoundManager;

final class EffectSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final SettingsDialog dialog;

	EffectSeekBarListener(SettingsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Logs the raw progress and that value divided by 100, so 40 shows as 0.4; nothing is
		// saved while dragging.
		AppLog.debug(dialog.tag, "progress:=>" + progress + ";%="
				+ ((float) progress / 100));

	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		AppLog.debug(dialog.tag, "start: => " + seekBar.getProgress());

	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		AppLog.debug(dialog.tag, "stop: > " + seekBar.getProgress());
		String sql = "update setting set effect=" + seekBar.getProgress();
		GameDataStore.getInstance().execSql(sql);
		SoundManager.getInstance().playSound(R.raw.btn_clicked);
	}
}
