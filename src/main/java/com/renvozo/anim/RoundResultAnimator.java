/*
 * Runs the end-of-round display when a winner arrives in a response. showWinner hides the action
 * controls, turns "winnerpid" into a seat index relative to the local view, records a win or loss
 * and plays the sounds for it, and shows the local seat's cards face up when needed. It then flies
 * each pot chip to the winner's chip label and clears the pot display. After a delay sized to the
 * chip count, it posts PotPayoutTask to pay the pot and WinnerRevealTask to show the winning hand.
 * All state is shared through fields on the Game3Activity singleton.
 */
package com.renvozo.anim;

import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.BitmapCache;
import com.talritia.teenpatti.data.GameConfig;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.GameDataStore;
import com.renvozo.dialog.SoundManager;
import com.talromex.teenpatti.engine.HandEvaluator;
import com.smartfoxserver.v2.entities.data.ISFSObject;

public final class RoundResultAnimator implements GameConfig {
	/**
	 * 显示赢得豆豆的对象
	 * 
	 * @param response
	 */
	public static void showWinner(ISFSObject response) {
		Game3Activity activity = Game3Activity.getInstance();
		// 卡片不显示
		BitmapCache.getInstance();
		activity.actionLayout.setVisibility(View.INVISIBLE);
		for (int i = 0; i < 5; i++) {
			activity.timerRings[i].setVisibility(View.INVISIBLE);
		}
		activity.seeCardButton.setVisibility(View.INVISIBLE);
		// Index 0 is the local player's seat everywhere below; every other index is another seat
		// as it appears on screen.
		int winnerIndex = GameUtils.seatOffset(
				response.getInt("winnerpid"), activity.appData.getReadyFlag());
		// ShowdownEndListener later reads currentSeat to decide whether to record the hand type
		// for the local player.
		activity.currentSeat = winnerIndex;
		GameDataStore.getInstance().updateLevel(winnerIndex == 0);
		// Only for gameId 7 or 8: when the local seat wins while its table entry has hand rank 0,
		// HandEvaluator.arrangeHand rearranges seat 0's cards, and the log line records the
		// resulting card ids.
		if (activity.gameId == 7 || 
				activity.gameId == 8) {
			if (activity.isSeatOccupied(0) && winnerIndex == 0
					&& activity.appData.tables.get(0)
							.getHandRank() == 0) {

				HandEvaluator.arrangeHand(activity.gameEngine.seats[0].cards,
						0, activity.gameEngine);
				AppLog.error("我是bland赢的，所以要变赖子",
						"变身后id:"
								+ activity.gameEngine.seats[0].cards
										.get(0).getCard() + "~"
								+ activity.gameEngine.seats[0].cards
										.get(1).getCard() + "~"
								+ activity.gameEngine.seats[0].cards
										.get(2).getCard());

			}
		}
		// The special-hand check is always made for seat 0, even when another seat won, and it
		// picks the voice clip for both outcomes.
		boolean isSpecial = GameUtils.isSpecialHand(0);
		if (winnerIndex == 0) {
			GameDataStore.getInstance().addWin();
			// fakeRound resets on a local win and grows on every loss, so it counts consecutive
			// losses.
			activity.fakeRound = 0;
			if (isSpecial) {
				SoundManager.getInstance().playSound(R.raw.girl_good_game);
			} else {
				SoundManager.getInstance().playSound(R.raw.man_win);
			}
			SoundManager.getInstance().playSound(R.raw.win);
		} else {
			if (isSpecial) {
				SoundManager.getInstance().playSound(R.raw.girl_good_game);
			} else {
				SoundManager.getInstance().playSound(R.raw.man_over);
			}
			activity.fakeRound++;
		}

		// The local seat's cards are switched to their face images only when that seat is occupied
		// and its table entry is not sitting. Any failure while reading the cards is printed and
		// the rest of the round display continues.
		if (activity.isSeatOccupied(0) && !activity.appData.tables.get(0).isSitting()) {
			GameUtils.releaseView(activity.cardViews[0][0]);
			GameUtils.releaseView(activity.cardViews[0][1]);
			GameUtils.releaseView(activity.cardViews[0][2]);

			try {
				activity.cardViews[0][0].setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[0].cards
						.get(0).getCard()]);
				activity.cardViews[0][1].setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[0].cards
						.get(1).getCard()]);
				activity.cardViews[0][2].setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[0].cards
						.get(2).getCard()]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 底池飞到胜利者的钱图标右边
		int winnerViewIndex = GameUtils.seatOffset(
				response.getInt("winnerpid"), activity.appData.getReadyFlag());
		// 底池向赢家移动
		TranslateAnimation ta = new TranslateAnimation(activity.allCoinPos[0] + 50,
				activity.avatarPositions[winnerViewIndex][0], activity.allCoinPos[1],
				activity.avatarPositions[winnerViewIndex][1]);
		// Not the animation that moves the chips; the loop below gives each chip its own
		// translation instead.
		ta.setDuration(1000);
		ta.setInterpolator(new DecelerateInterpolator(4.0f));
		// 底池钱币图标飞向赢家的钱币处
		for (int i = 0; i < activity.chipLayout.getChildCount(); i++) {
			int[] location = new int[2];
			ImageView chipImage = (ImageView) activity.chipLayout.getChildAt(i);
			chipImage.getLocationOnScreen(location);
			TranslateAnimation translateAnimation = new TranslateAnimation(
					0, activity.chipTextPos[winnerViewIndex][0] - location[0],
					0, activity.chipTextPos[winnerViewIndex][1] - location[1]);
			// Chip i flies for 50*i+100 ms. With 4 chips the durations are 100, 150, 200 and 250
			// ms, so the last chip lands at 250 ms.
			translateAnimation.setDuration(50 * i + 100);
			chipImage.startAnimation(translateAnimation);
			translateAnimation
					.setAnimationListener(new RemoveViewOnEnd(activity, chipImage));
		}
		// 底池隐藏
		activity.potImage.setImageBitmap(null);
		activity.potProgressBar.setProgress(0);
		activity.potProgressBar.postInvalidate();
		// 等所有筹码飞完之后派奖并亮出赢家的牌
		int delay = activity.chipLayout.getChildCount() * 50 + 100;

		// The delay uses the chip count read before any chip has been removed. With 4 chips it is
		// 4*50+100 = 300 ms, which is later than the slowest flight. Both tasks get the same delay
		// and are posted in this order.
		new Handler().postDelayed(new PotPayoutTask(activity, winnerViewIndex, response), delay);
		new Handler().postDelayed(new WinnerRevealTask(response), delay);
	}

}
