/*
 * Runs the game hall's UI steps by message code, reading and updating fields of the
 * GameHallActivity it holds. Codes 11 and 12 fade out and then remove the clear effect view. Code
 * 13 opens the plays layout and the friend list, and 14 plays the new ground sound. Code 49 loads
 * a sorted robot list into the friend list. Code 50 is a tick that drives the light animation and
 * the muscle refill countdown.
 */
package com.talritia.teenpatti.activity;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.data.RobotInfo;
import com.renvozo.analytics.AppLog;
import com.renvozo.dialog.SoundManager;

import java.util.ArrayList;
import java.util.Collections;

final class GameHallHandler extends Handler{
	
	final GameHallActivity activity;
	
	GameHallHandler(GameHallActivity activity){
		super();
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 11:
			// BitmapAnimatorListener swaps the gallery bitmap when this fade starts and queues
			// message 12 when it ends.
			ObjectAnimator groundAlphaAnimator = ObjectAnimator.ofFloat(activity.tongguanEffectView, "alpha", 1f,0f);
			groundAlphaAnimator.setDuration(1000);
			groundAlphaAnimator.addListener(new BitmapAnimatorListener(this));
			groundAlphaAnimator.start();
			break;
		case 12:
			// Message 12 takes the faded clear effect off the map.
			((ViewGroup) activity.tongguanEffectView.getParent()).removeView(activity.tongguanEffectView);
			break;
		case 13:
			GameHallActivity.showPlaysLayout(activity);
			GameHallActivity.showFriendList(activity);
			break;
		case 14:
			SoundManager.getInstance().playSound(R.raw.new_ground);
			break;
		case 49:
			ArrayList<RobotInfo> finalList = (ArrayList<RobotInfo>) msg.obj;
			// If no entry has id 0, the list stays at position 0; if several do, the last one
			// after sorting wins.
			int currentRobot = 0;
			if (finalList != null) {
				AppLog.error("", finalList.get(1).getKick() + "列表里的第一名是"
						+ finalList.get(1).getName());
				Collections.sort(finalList, new CoinComparator(this));
				for (int i = 0; i < finalList.size(); i++) {
					if (finalList.get(i).getId() == 0) {
						currentRobot = i;
					}
				}
				activity.friendListAdapter.updateRobots(finalList);
				activity.friendListView.setSelection(currentRobot);
			}
			break;
		case 50:
			activity.refillSeconds--;
			activity.lightTicks++;
			// lightTicks must equal 10 exactly. If groundAdvanceAllowed is false on that tick,
			// later ticks pass 10 and the lights stay idle until lightTicks is set back.
			if (activity.lightTicks == 10&&activity.groundAdvanceAllowed) {
				activity.firstLightAnimator.start();
				activity.secondLightAnimator.start();
				GameHallActivity.resetLightTicks(activity);
			}
			// A refill happens only after refillCountdown reaches 0 over rounds of 59 ticks.
			// Starting from 59 seconds and a countdown of 9, that takes 10 rounds, or 590 ticks of
			// message 50.
			if (activity.refillSeconds <= 0) {
				activity.refillSeconds = 59;

				// when both countdowns have run out, one point of muscle may be refilled
				if (activity.refillCountdown <= 0) {
					activity.refillCountdown = 9;
					activity.refillSeconds = 59;
					// At or above the cap no point is added, but the label and the stored value
					// for player row 0 are still refreshed, and break leaves the whole switch.
					if (activity.muscle >= GameHallActivity.maxMuscle) {
						activity.muscleView.setText(activity.muscle + "/"
								+ GameHallActivity.maxMuscle);
						activity.database
								.execSQL(
										"update playerinfo set muscle=? where id=?",
										new Object[] { activity.muscle, 0 });
						break;
					}
					// Only ticks sent with arg1 equal to 1 add a point.
					if (msg.arg1 == 1) {
						activity.muscle++;
						if (activity.muscle < 0) {
							activity.muscle = 0;
						}
						activity.muscleView.setText(activity.muscle + "/"
								+ GameHallActivity.maxMuscle);
						activity.database
								.execSQL(
										"update playerinfo set muscle=? where id=?",
										new Object[] { activity.muscle, 0 });
					}
				} else {
					activity.refillCountdown--;
				}
			}
			break;
		}
	}
}
