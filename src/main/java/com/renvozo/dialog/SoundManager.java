/*
 * A lazily created singleton that plays short effects from a SoundPool and background music from a
 * MediaPlayer. init must receive a context before loadSounds, which loads each listed raw resource
 * once and maps the resource id to its pool id. playBgMusic must run before playBgMusicLooping or
 * resumeBgMusic, which do nothing without a player. Volume comes from the stored Setting as a
 * 0–100 string when one is available, and otherwise from the device's music stream ratio.
 */
package com.renvozo.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.ggg.GGGApplication;
import com.talritia.ggg.data.AppState;
import com.talritia.ggg.data.Setting;

import java.util.HashMap;

/**
 * 环境音乐音效管理类
 * 
 */
@SuppressLint("UseSparseArrays")
public final class SoundManager {

	/** 唯一单例 */
	private static SoundManager instance;

	/** 系统上下文 */
	private Context context;

	/** Stores the sound ids. */
	private final HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	/** Tells whether the sound is enabled or not. */
	public boolean soundEnabled = true;

	/** Pools the number of Sounds. */
	private SoundPool soundPool = null;

	/** The current music resource id. */
	private int currentMusicResId;

	private MediaPlayer mediaPlayer;

	/** For Audio */
	public AudioManager audioManager;

	/** Current stream volume */
	private int currentVolume;

	public float volume;

	/** The max volume. */
	public float maxVolume;

	public static SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	/**
	 * 初始化音效池和音量
	 * 
	 * @param context
	 *            系统上下对象
	 */
	public void init(final Context context) {
		this.context = context;
		try {
			if (soundPool == null) {
				// At most 5 streams play at once, on STREAM_MUSIC.
				soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
			}
		} catch (Exception e) {
		}

		if (this.context != null) {
			// 获取手机的声音信息
			audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
			currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// maxVolume is a float, so this is float division: 7 of 15 gives about 0.47, on the
			// 0..1 scale that SoundPool and MediaPlayer take.
			volume = currentVolume / maxVolume;
		}
	}

	/**
	 * 设置声音大小
	 * 
	 * @param leftVolume
	 * @param rightVolume
	 */
	public void setVolume(final float leftVolume, final float rightVolume) {
		if (mediaPlayer != null) {
			mediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}

	/**
	 * Loads the sounds.
	 */

	public void loadSounds() {
		int[] sounds = { R.raw.chaal, R.raw.btn_clicked, R.raw.deal_card, R.raw.goover, R.raw.lost, R.raw.rankdown, R.raw.rankup, R.raw.sideshow, R.raw.win, R.raw.warning,
				R.raw.clock, R.raw.sideshow_win, R.raw.sideshow_lose, R.raw.man_chaal, R.raw.man_double, R.raw.man_pack, R.raw.man_sideshow, R.raw.man_win, R.raw.man_over,
				R.raw.getcoin, R.raw.man_show, R.raw.slot_music3, R.raw.slot_music9, R.raw.slot_win, R.raw.new_ground, R.raw.down_grade, R.raw.up_grade, R.raw.level_up,
				R.raw.girl_sideshow, R.raw.girl_show, R.raw.girl_double, R.raw.girl_chaal, R.raw.girl_good_game, R.raw.girl_pack };
		for (int index : sounds) {
			// The containsKey check means repeated calls load nothing new. load returns 0 on
			// failure; such resources stay out of the map, so playSound skips them.
			if (soundPool != null && !soundIds.containsKey(index)) {
				int soundId = soundPool.load(context, index, 1);
				if (soundId != 0) {
					soundIds.put(index, soundId);
				}
			}
		}
	}

	/**
	 * Prepares the background music player.
	 */
	public void playBgMusic() {
		// A player that already holds bgmusic is kept. Any other player is stopped and released
		// before a new one is made, so only one player is alive at a time.
		if (mediaPlayer == null || currentMusicResId != R.raw.bgmusic) {
			if (mediaPlayer != null) {
				mediaPlayer.stop();
				mediaPlayer.release();
				mediaPlayer = null;
			}
			if (context == null) {
				context = ActivityHolder.activity;
			}

			// MediaPlayer.create returns a prepared player, or null on failure; the later methods
			// check for null.
			mediaPlayer = MediaPlayer.create(context, R.raw.bgmusic);
			currentMusicResId = R.raw.bgmusic;
		}
	}

	/**
	 * pause Background music
	 */
	public void pauseBgMusic() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	/**
	 * Plays a specific sound.
	 * 
	 * @param resId
	 *            the res id
	 */
	public void playSound(final int resId) {

		// only play when sound is enabled
		if (soundEnabled) {
			if (soundPool == null)
				init(ActivityHolder.activity);
			if (soundPool != null && soundIds.containsKey(resId)) {
				Setting settingcache = null;
				if (GGGApplication.robotCache != null) {
					settingcache = AppState.loadSetting();
				}
				// The effect setting is a percentage string: "80" becomes 0.8 for both channels,
				// played at priority 1 with no loop and normal rate.
				if (settingcache != null && settingcache.getEffect() != null && !settingcache.getEffect().equals("")) {
					soundPool.play(soundIds.get(resId), Float.valueOf(settingcache.getEffect()) / 100.0f, Float.valueOf(settingcache.getEffect()) / 100.0f, 1, 0, 1.0f);
				} else {
					soundPool.play(soundIds.get(resId), volume, volume, 1, 0, 1.0f);
				}
			}
		}
	}

	/**
	 * Plays a music.
	 */
	public void playBgMusicLooping() {
		if (mediaPlayer != null && soundEnabled) {
			mediaPlayer.setLooping(true);
			Setting settingcache = null;
			if (GGGApplication.robotCache != null) {
				settingcache = AppState.loadSetting();
			}
			// The same percentage rule applies: a stored volume of "20" sets both channels to 0.2.
			if (settingcache != null && settingcache.getVolume() != null && !settingcache.getVolume().equals("")) {
				setVolume(Float.valueOf(settingcache.getVolume()) / 100.0f, Float.valueOf(settingcache.getVolume()) / 100.0f);
			} else {
				setVolume(volume, volume);
			}
			mediaPlayer.start();
		}
	}

	/**
	 * resume Background music
	 */
	public void resumeBgMusic() {
		if (mediaPlayer != null && soundEnabled) {
			mediaPlayer.start();
		}
	}
}
