/*
 * Runnable that showWinner posts once the pot chips have landed. It shows a non-local winner's
 * cards face up at their seat. It then removes every active seat 1 to 4 whose seed is below a
 * third of the bet cap for the current ground, except the winner, handing the dealer role on and
 * scheduling a PLAYERLEFTROOM message for each removed seat. Finally it flies the winner's three
 * cards to the result area, and ShowdownEndListener, attached to the last animation set, takes
 * over when they arrive.
 */
package com.renvozo.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.GameConfig;
import com.talritia.ggg.GGGApplication;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.GameDataStore;
import com.smartfoxserver.v2.entities.data.ISFSObject;
import com.smartfoxserver.v2.entities.data.SFSObject;

import java.util.HashMap;

final class WinnerRevealTask implements Runnable {
	
	final ISFSObject response;

	WinnerRevealTask(ISFSObject response) {
		this.response = response;
	}
	
	@Override
	public final void run() {
		Game3Activity activity = Game3Activity.getInstance();
		int winnerIndex = GameUtils.seatOffset(
				response.getInt("winnerpid"), activity.appData.getReadyFlag());
		// Only other seats are revealed here, because showWinner already handled the local seat's
		// cards.
		if (winnerIndex != 0) {
			if (activity.isSeatOccupied(winnerIndex)) {
				AppLog.error("赢的人是", winnerIndex + "~");
				GameUtils.releaseView(activity.cardViews[winnerIndex][0]);
				GameUtils.releaseView(activity.cardViews[winnerIndex][1]);
				GameUtils.releaseView(activity.cardViews[winnerIndex][2]);

				try {
					activity.cardViews[winnerIndex][0]
							.setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[winnerIndex].cards
									.get(0).getCard()]);
					activity.cardViews[winnerIndex][1]
							.setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[winnerIndex].cards
									.get(1).getCard()]);
					activity.cardViews[winnerIndex][2]
							.setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[winnerIndex].cards
									.get(2).getCard()]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// Seat 0, the local player, is never checked for removal.
		for (int i = 1; i < 5; i++) {

			if (!activity.isPlayerActive(i)) {
				continue;
			}

			// 刷掉金币低于门槛的非赢家
			if (activity.groundId != 100
					&& activity.appData.tables.get(i).getSeed() < GameConfig.maxBets[activity.groundId]
							/ 3
					&& winnerIndex != i) {
				// The position passed to kickRobot comes from GGGApplication.robotCache.tables,
				// not from appData.tables.
				GameDataStore.getInstance().kickRobot(GGGApplication.robotCache.tables.get(i).getPosition());
				// The departing table entry is added to leftPlayers before its slot is cleared
				// below.
				activity.leftPlayers
						.add(activity.appData.tables.get(i));
				HashMap<Object, Object> objmap = new HashMap<Object, Object>();
				SFSObject sfs = new SFSObject();
				objmap.put("params", sfs);
				objmap.put("cmd", "PLAYERLEFTROOM");
				sfs.putInt("uid", activity.appData.tables.get(i).getPosition());
				sfs.putInt("index", i);
				AppLog.error(
						"结束T人",
						"index:" + i + "~uid:"
								+ activity.appData.tables.get(i)
										.getPosition());

				// If the departing seat held the dealer role, steps i+1 to i+4 taken mod 5 visit
				// the other four seats in order. For example, i = 3 visits 4, 0, 1, 2. The first
				// non-null seat becomes dealer and its index is stored, and every later non-null
				// seat has the dealer flag cleared. Seats already cleared earlier in this loop are
				// null and are skipped.
				if (activity.appData.tables.get(i).isDealer()) {
					boolean isFound = false;
					for (int step = i + 1; step < i + 5; step++) {
						if (activity.appData.tables.get(step % 5) != null
								&& !isFound) {
							// 再次设置庄家,新庄坐上位
							activity.appData.tables
									.get(step % 5).setDealer(true);
							// 记录庄家的位置
							activity.gameState.setDealerIndex(step % 5);
							isFound = true;
						} else if (activity.appData.tables
								.get(step % 5) != null) {
							activity.appData.tables
									.get(step % 5).setDealer(false);
						}
					}
				}
				// 清空这个里面的内容
				activity.appData.tables.set(i, null);
				// The PLAYERLEFTROOM command, with "uid" and "index", is sent to robotHandler as
				// message 32 after 1000 ms.
				activity.robotHandler.sendDelayedMessage(
						32, objmap, 0, 0, 1000);

			}

		}
		// 开始目标玩家的比牌动画

		activity.sideshowRow.setVisibility(View.VISIBLE);
		for (int i = 0; i < 3; i++) {
			if (activity.cardFilms[i].getVisibility() == View.VISIBLE) {
				activity.cardFilms[i].setVisibility(View.INVISIBLE);
			}
		}
		AnimationSet as = null;
		for (int i = 0; i < 3; i++) {
			// 卡片同时移动
			as = new AnimationSet(true);
			GameUtils.releaseView(activity.targetCardViews[i]);

			try {

				// 0是自己
				if (winnerIndex == 0 && activity.isSeatOccupied(0)
						&& activity.appData.tables.get(0)
								.isSitting()) {
					if (activity.gameEngine.seats[winnerIndex].cards
							.get(i).isFlag()) {
						activity.targetCardViews[i]
								.setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[winnerIndex].cards
										.get(i).getSuit()]);
					} else {
						activity.targetCardViews[i]
								.setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[winnerIndex].cards
										.get(i).getCard()]);
					}
				} else if (winnerIndex == 0) {
					activity.targetCardViews[i]
							.setImageBitmap(activity.cardImages.cardBack);
				} else {
					activity.targetCardViews[i].setImageBitmap(activity.cardImages.cardBackRow);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 其他玩家的牌放大
			if (winnerIndex != 0) {
				ScaleAnimation sa = new ScaleAnimation(1, 2, 1, 2,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0);
				sa.setDuration(2000);
				as.addAnimation(sa);
			}
			// 隐藏赢家座位上的牌
			activity.cardViews[winnerIndex][i]
					.setVisibility(View.INVISIBLE);
			// The card moves from winner card position i to slot i of the result area over 2000
			// ms.
			TranslateAnimation ta = new TranslateAnimation(
					activity.cardPositions[winnerIndex][i][0],
					activity.resultCardPos[i][0],
					activity.cardPositions[winnerIndex][i][1],
					activity.resultCardPos[i][1]);
			ta.setDuration(2000);
			AppLog.error("winnerindex", winnerIndex + "~");
			AppLog.error(
					"XtoX,YtoY",
					activity.cardPositions[winnerIndex][i][0]
							+ "!"
							+ activity.resultCardPos[i][0]
							+ "!"
							+ activity.cardPositions[winnerIndex][i][1]
							+ "!" + activity.resultCardPos[i][1]);
			as.addAnimation(ta);
			activity.targetCardViews[i].setVisibility(View.VISIBLE);
			// Clears the request row that a side show may have left visible, since the result
			// cards use the target card views.
			activity.requestCardViews[i].setVisibility(View.INVISIBLE);
			activity.targetCardViews[i].setAnimation(as);
		}

		// as is the set for card 2 only. All three sets run 2000 ms, so ShowdownEndListener fires
		// when that card's flight ends and then draws the seal and the result cards.
		as.start();

		// 动画停止的时候添加印章动画
		as.setAnimationListener(new ShowdownEndListener(response, activity, winnerIndex));

	}

}
