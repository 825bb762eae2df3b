/*
 * Loads game data on a background thread for SplashActivity and then tells the splash handler that
 * loading is done. run() fills more-games and player data, caches robots per ground, builds the
 * bitmap cache and loads sounds. It then copies two online config params into shared preferences.
 * The closing message 2 is the one SplashHandler pairs with the end of the logo animation.
 */
package com.talritia.ggg.activity;

import com.talritia.ggg.GGGApplication;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.SoundManager;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.Collections;
import java.util.List;

final class PreloadThread extends Thread {
	final SplashActivity activity;

	PreloadThread(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {

		// 更多游戏数据
		GameDataStore.getInstance().initMoreGames(activity);
		// 初始化玩家数据
		GameDataStore.getInstance().initPlayers(activity);
		// 加载机器人信息
		robotInfo();
		// 加载音效图片
		BitmapCache.getInstance();
		SoundManager.getInstance().init(activity);
		SoundManager.getInstance().loadSounds();

		// A failure while reading or storing the online params is only printed, and message 2
		// below is still sent.
		try {

			String morgame = OnlineConfigAgent.getInstance()
					.getConfigParams(activity, "moregame");
			AppLog.error("Umeng 在线参数~moregame", morgame + "~");
			// A null or empty value stores "" instead, so a value saved on an earlier run does not
			// linger.
			if (morgame != null && !morgame.equals("") && morgame.length() > 0) {
				GGGApplication.prefs.edit().putString("moregame", morgame)
						.commit();
			} else {
				GGGApplication.prefs.edit().putString("moregame", "").commit();
			}
			// gonggao
			String gonggao = OnlineConfigAgent.getInstance().getConfigParams(
					activity, "gonggao");
			AppLog.error("Umeng 在线参数~gonggao", gonggao + "~");
			if (gonggao != null && !gonggao.equals("") && gonggao.length() > 0) {
				GGGApplication.prefs.edit().putString("gonggao", gonggao)
						.commit();
			} else {
				GGGApplication.prefs.edit().putString("gonggao", "").commit();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// On this message SplashHandler opens the map if the logo has already ended, or else
		// records that loading ended.
		activity.handler.sendEmptyMessage(2);
	}

	/**
	 * 加载机器人信息
	 */
	private void robotInfo() {
		// Ground ids 0 through 10 get one query each; for i = 3 the list is stored under the key
		// "3".
		for (int i = 0; i < 11; i++) {
			String sql = "select * from robots where groundid = " + i;
			List<RobotInfo> items = GameDataStore.getInstance().query(sql, RobotInfo.class);
			// Sorting uses RobotInfo's own ordering, so each ground's list is kept ordered.
			Collections.sort(items);
			GGGApplication.robotCache.getRobotsByGround().put(String.valueOf(i), items);
			for (int j = 0; j < items.size(); j++) {
				// Names from every ground go into one shared list.
				GGGApplication.robotCache.getRobotNames().add(items.get(j).getName());
			}
		}
	}

}
