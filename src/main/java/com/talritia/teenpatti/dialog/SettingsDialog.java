/*
 * Loads the saved volume and effect levels into two seek bars, sets the vibrate toggle from
 * preferences, and wires the return, rate and feedback buttons to their listeners. The seek bar
 * listeners are field initializers, so they exist from construction, before onCreate attaches
 * them. Back cancels the dialog, and so does a touch outside it.
 */
package com.talritia.teenpatti.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;
import com.talritia.ggg.data.Setting;
import com.renvozo.analytics.AppLog;
import com.renvozo.dialog.SoundManager;

public final class SettingsDialog extends TrackedDialog {
	
	final String tag = this.getClass().getSimpleName();
	public SeekBar volumeSeekBar;
	public SeekBar effectSeekBar;
	private ImageView returnHallButton;
	private Button rateUsButton;
	private Button feedbackButton;
	
	public SettingsDialog(final Context context) {
		super(context, R.style.Transparent);
	}
	
	@Override
	protected final void onCreate(final Bundle bundle) {
		super.onCreate(bundle);
		this.setContentView(R.layout.activity_setting);
		this.setCanceledOnTouchOutside(true);
		AppLog.debug(this.tag, "onCreate");
		this.volumeSeekBar = (SeekBar) this.findViewById(R.id.setting_volume_seekbar);
		// Attached before setProgress below, so a change made by setProgress also reaches the
		// listener.
		this.volumeSeekBar.setOnSeekBarChangeListener(this.volumeListener);
		final Setting setting = AppState.loadSetting();
		
		// A missing or empty saved value falls back to SoundManager's volume times 100, e.g. 0.6
		// gives 60. A saved value must parse as an int or parseInt throws.
		if ((setting.getVolume() == null) || setting.getVolume().equals("")) {
			this.volumeSeekBar.setProgress((int) (100.0F * SoundManager.getInstance().volume));
		} else {
			this.volumeSeekBar.setProgress(Integer.parseInt(setting.getVolume()));
		}
		
		this.effectSeekBar = (SeekBar) this.findViewById(R.id.setting_effect_seekbar);
		this.effectSeekBar.setOnSeekBarChangeListener(this.effectListener);
		
		// The effect bar falls back to the same SoundManager volume field.
		if ((setting.getEffect() == null) || setting.getEffect().equals("")) {
			this.effectSeekBar.setProgress((int) (100.0F * SoundManager.getInstance().volume));
		} else {
			this.effectSeekBar.setProgress(Integer.parseInt(setting.getEffect()));
		}
		
		this.returnHallButton = (ImageView) this.findViewById(R.id.return_hall);
		this.returnHallButton.setOnClickListener(new CancelClickListener(this));
		final ToggleButton vibrateButton = (ToggleButton) this.findViewById(R.id.vibrate_tg);
		// Defaults to on when no vibrate key exists; the listener is attached after setChecked, so
		// this initial state does not reach it.
		vibrateButton.setChecked(GGGApplication.prefs.getBoolean("vibrate", true));
		vibrateButton.setOnCheckedChangeListener(new VibrateToggleListener(this, vibrateButton));
		this.rateUsButton = (Button) this.findViewById(R.id.rate_us);
		this.rateUsButton.setOnClickListener(new RateClickListener(this));
		this.feedbackButton = (Button) this.findViewById(R.id.feed_back);
		this.feedbackButton.setOnClickListener(new FeedbackClickListener(this));
	}
	
	private final SeekBar.OnSeekBarChangeListener effectListener = new EffectSeekBarListener(this);
	
	private final SeekBar.OnSeekBarChangeListener volumeListener = new VolumeSeekListener(this);
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back calls cancel, and the event still goes on to Dialog's own key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.cancel();
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
