/*
 * Plays the side-show comparison between two seats. The requesting seat comes from "requestpid",
 * and the target is the previous occupied seat. Each seat gets a row of three card views filled
 * with card backs, and each card flies from its seat position to its row slot over 1000 ms. The
 * last animation set carries a SideShowEndListener, which hides the seats' own cards when it
 * starts and swaps in the compared cards when it ends.
 */
package com.renvozo.anim;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.data.BitmapCache;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.SoundManager;
import com.smartfoxserver.v2.entities.data.ISFSObject;

public final class SideShowAnimator {

	public static void animate(ISFSObject response) {
		Game3Activity activity = Game3Activity.getInstance();
		// 播放比牌动画
		startFlipAnimation(response, activity);
	}

	private static void startFlipAnimation(ISFSObject response, Game3Activity activity) {
		BitmapCache.getInstance();

		activity.sideshowRow.setVisibility(View.VISIBLE);
		SoundManager.getInstance().playSound(R.raw.sideshow);
		int requestIndex;
		int targetIndex;

		// The pid is converted by subtracting 1, not through GameUtils.seatOffset as in
		// showWinner. For example, requestpid 3 gives seat index 2.
		requestIndex = response.getInt("requestpid") - 1;
		targetIndex = GameUtils.findPrevOccupiedSeat(requestIndex);
		AppLog.error("比牌的坐标人的index", requestIndex + "~" + targetIndex);
		GameUtils.releaseView(activity.requestCardViews[0]);
		GameUtils.releaseView(activity.requestCardViews[1]);
		GameUtils.releaseView(activity.requestCardViews[2]);

		try {
			// 0是自己
			if (requestIndex == 0) {
				activity.requestCardViews[0]
						.setImageBitmap(activity.cardImages.cardBack);
				activity.requestCardViews[1]
						.setImageBitmap(activity.cardImages.cardBack);
				activity.requestCardViews[2]
						.setImageBitmap(activity.cardImages.cardBack);

			} else {// 其他人是牌背
				activity.requestCardViews[0]
						.setImageBitmap(activity.cardImages.cardBackRow);
				activity.requestCardViews[1]
						.setImageBitmap(activity.cardImages.cardBackRow);
				activity.requestCardViews[2]
						.setImageBitmap(activity.cardImages.cardBackRow);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		GameUtils.releaseView(activity.targetCardViews[0]);
		GameUtils.releaseView(activity.targetCardViews[1]);
		GameUtils.releaseView(activity.targetCardViews[2]);

		try {
			if (targetIndex == 0) {
				activity.targetCardViews[0]
						.setImageBitmap(activity.cardImages.cardBack);
				activity.targetCardViews[1]
						.setImageBitmap(activity.cardImages.cardBack);
				activity.targetCardViews[2]
						.setImageBitmap(activity.cardImages.cardBack);
			} else {
				// 只要不是0就是行背面的
				activity.targetCardViews[0]
						.setImageBitmap(activity.cardImages.cardBackRow);
				activity.targetCardViews[1]
						.setImageBitmap(activity.cardImages.cardBackRow);
				activity.targetCardViews[2]
						.setImageBitmap(activity.cardImages.cardBackRow);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		AnimationSet as = null;
		// Each card view gets its own AnimationSet. setAnimation only attaches the set, so the
		// view's next draw is what runs it.
		for (int i = 0; i < 3; i++) {
			// 卡片同时移动
			as = new AnimationSet(true);
			if (requestIndex != 0) {
				// Scaling from 1 to 2 with its pivot at the view's own top-left corner doubles the
				// card's size outward to the right and down. It runs alongside the translation for
				// 1000 ms.
				ScaleAnimation sa = new ScaleAnimation(1, 2, 1, 2,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0); // 其他玩家的牌放大
				sa.setDuration(1000);
				as.addAnimation(sa);
			}
			// The cards move from the requesting seat's card position i to slot i of the request
			// row, for example cardPositions[2][0] to requestCardPos[0] when requestIndex is 2.
			TranslateAnimation ta = new TranslateAnimation(
					activity.cardPositions[requestIndex][i][0],
					activity.requestCardPos[i][0],
					activity.cardPositions[requestIndex][i][1],
					activity.requestCardPos[i][1]);
			ta.setDuration(1000);
			ta.setInterpolator(new AccelerateInterpolator(6));

			as.addAnimation(ta);
			// 重置可见
			activity.requestCardViews[i].setVisibility(View.VISIBLE);
			activity.requestCardViews[i].setAnimation(as);
		}

		for (int i = 0; i < 3; i++) {
			// 卡片同时移动
			as = new AnimationSet(true);
			if (targetIndex != 0) {
				ScaleAnimation sa = new ScaleAnimation(1, 2, 1, 2,
						Animation.RELATIVE_TO_SELF, 0,
						Animation.RELATIVE_TO_SELF, 0); // 其他玩家的牌放大
				sa.setDuration(1000);
				as.addAnimation(sa);
			}
			TranslateAnimation ta = new TranslateAnimation(
					activity.cardPositions[targetIndex][i][0],
					activity.targetCardPos[i][0],
					activity.cardPositions[targetIndex][i][1],
					activity.targetCardPos[i][1]);
			ta.setDuration(1000);
			ta.setInterpolator(new AccelerateInterpolator(6));
			as.addAnimation(ta);
			// 重置可见
			activity.targetCardViews[i].setVisibility(View.VISIBLE);
			activity.targetCardViews[i].setAnimation(as);
			activity.targetCardViews[i].invalidate();
		}

		// as now holds only the set for target card 2, so only that set is started here and only
		// it gets the listener. Every set lasts 1000 ms, so its end also marks the end of the
		// other card flights.
		as.startNow();
		as.setAnimationListener(new SideShowEndListener(activity, requestIndex, targetIndex));

	}
}
