/*
 * Plays the card flight that ends a side show and leaves the final reveal to SideShowListener.
 * When the sideshow row is hidden, no animation runs and message 17 goes straight to the activity.
 * When the side show was accepted, the winner's three cards fly from their row to the winner's
 * seat, while the loser's cards slide up to y -300 and the loser's seen badge is hidden. When it
 * was declined, both rows fly back to their own seats. Each branch attaches the shared listener to
 * a single animation, and seatIndexes is filled before any animation starts.
 */
package com.renvozo.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.renvozo.analytics.AppLog;
import com.renvozo.analytics.GameUtils;
import com.renvozo.dialog.SoundManager;
import com.smartfoxserver.v2.entities.data.ISFSObject;

public final class SideShowResultAnimator {
	
	/**
	 * Expects "ifaccept"; "requestpid", "targetpid", and, when accepted, "winnerpid". Seat indexes
	 * come from seatOffset and must lie inside cardPositions and cardViews.
	 */
	public static void play(ISFSObject data_sideshow_obj) {
		Game3Activity context = Game3Activity.getInstance();
		// The listener reads this same array, so index 1 stays -1 unless the declined branch
		// reveals both seats.
		int[] seatIndexes = { -1, -1 };
		Animation.AnimationListener animationListener = new SideShowListener(context, seatIndexes, data_sideshow_obj);

		new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0).setDuration(1000);
		// One half-size shrink instance is shared by every card set built below. Seat 0 cards skip
		// it and keep their full size.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0.5f, 1, 0.5f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		if (context.sideshowRow.getVisibility() == View.VISIBLE) {
			scaleAnimation.setDuration(1000);
			AnimationSet cardSet = null;
			if (data_sideshow_obj.getBool("ifaccept")) {
				int winnerpid = data_sideshow_obj.getInt("winnerpid");
				// Accepted branch: only the winner's seat gets its cards shown again, so
				// seatIndexes[1] stays -1.
				seatIndexes[0] = GameUtils.seatOffset(winnerpid, 1);
				// getReadyFlag is compared with player ids here. The win sound plays when it
				// equals winnerpid, and the lose sound plays when it matches the requester or the
				// target instead.
				if (winnerpid == context.appData.getReadyFlag()) {
					SoundManager.getInstance().playSound(R.raw.sideshow_win);
				} else if (data_sideshow_obj.getInt("requestpid").intValue() == context.appData.getReadyFlag() || data_sideshow_obj.getInt("targetpid").intValue() == context.appData.getReadyFlag()) {
					SoundManager.getInstance().playSound(R.raw.sideshow_lose);
				}

				// The loser is whichever of requester and target did not win. For example,
				// requestpid 5, targetpid 8 and winnerpid 8 give loserPid 5.
				int loserPid = 0;
				if (data_sideshow_obj.getInt("requestpid").intValue() == data_sideshow_obj.getInt("winnerpid").intValue()) {
					loserPid = data_sideshow_obj.getInt("targetpid");
				} else {
					loserPid = data_sideshow_obj.getInt("requestpid");
				}
				int loserIndex = GameUtils.seatOffset(loserPid, 1);
				// 隐藏seenbadge
				context.seenBadges[loserIndex].setVisibility(View.GONE);

				if (data_sideshow_obj.getInt("winnerpid").intValue() == data_sideshow_obj.getInt("requestpid").intValue()) {
					// 是请求的赢了
					int winner = GameUtils.seatOffset(data_sideshow_obj.getInt("requestpid"), context.appData.getReadyFlag());
					// Each request card gets its own set that moves it from its row slot to the
					// matching slot of the winner's seat. The set is scaled to half size unless
					// that seat is 0.
					for (int i = 0; i < 3; i++) {
						cardSet = new AnimationSet(true);
						if (winner != 0) {
							cardSet.addAnimation(scaleAnimation);
						}
						Animation move = new TranslateAnimation(context.requestCardPos[i][0], context.cardPositions[winner][i][0],
								context.requestCardPos[i][1], context.cardPositions[winner][i][1]);
						move.setDuration(1000);
						cardSet.addAnimation(move);
						context.requestCardViews[i].setVisibility(View.VISIBLE);
						context.requestCardViews[i].setAnimation(cardSet);
					}
					// cardSet holds only the last card's set here; the listener goes on the target's
					// last animation instead.
					cardSet.start();
					Animation a = null;
					// The target's cards keep their x and rise to y -300. The listener is attached
					// to the third card's animation.
					for (int i = 0; i < 3; i++) {
						a = new TranslateAnimation(context.targetCardPos[i][0], context.targetCardPos[i][0],
								context.targetCardPos[i][1], -300.0f);
						a.setDuration(1000);
						context.targetCardViews[i].setAnimation(a);
					}
					a.start();
					a.setAnimationListener(animationListener);
				} else {
					// 是被请求的赢了
					int p = GameUtils.seatOffset(data_sideshow_obj.getInt("requestpid"), context.appData.getReadyFlag());
					// The mirror case: the request cards rise away to y -300, and the target's
					// cards fly to the target's own seat, where the last set carries the listener.
					Animation a = null;
					for (int i = 0; i < 3; i++) {
						a = new TranslateAnimation(context.requestCardPos[i][0], context.requestCardPos[i][0],
								context.requestCardPos[i][1], -300.0f);
						a.setDuration(1000);
						context.requestCardViews[i].setVisibility(View.VISIBLE);
						context.requestCardViews[i].setAnimation(a);
					}
					a.start();
					int p_target = GameUtils.seatOffset(data_sideshow_obj.getInt("targetpid"), context.appData.getReadyFlag());
					for (int i = 0; i < 3; i++) {
						cardSet = new AnimationSet(true);
						if (p_target != 0) {
							cardSet.addAnimation(scaleAnimation);
						}
						Animation move = new TranslateAnimation(context.targetCardPos[i][0],
								context.cardPositions[p_target][i][0], context.targetCardPos[i][1],
								context.cardPositions[p_target][i][1]);
						move.setDuration(1000);
						cardSet.addAnimation(move);
						context.targetCardViews[i].setVisibility(View.VISIBLE);
						context.targetCardViews[i].setAnimation(cardSet);
					}
					cardSet.start();
					cardSet.setAnimationListener(animationListener);
				}
			} else {
				// Declined: both rows return to their owners' seats, and both indexes go into
				// seatIndexes so the listener shows both hands again.
				int request = GameUtils.seatOffset(data_sideshow_obj.getInt("requestpid"), context.appData.getReadyFlag());
				int target = GameUtils.seatOffset(data_sideshow_obj.getInt("targetpid"), context.appData.getReadyFlag());
				AppLog.error("比牌的坐标人的index", request + "~" + target);

				seatIndexes[0] = request;
				seatIndexes[1] = target;

				// 比牌
				for (int i = 0; i < 3; i++) {
					cardSet = new AnimationSet(true);
					if (request != 0) {
						cardSet.addAnimation(scaleAnimation);
					}
					Animation move = new TranslateAnimation(context.requestCardPos[i][0],
							context.cardPositions[request][i][0], context.requestCardPos[i][1],
							context.cardPositions[request][i][1]);
					move.setDuration(1000);
					cardSet.addAnimation(move);
					context.requestCardViews[i].setVisibility(View.VISIBLE);
					context.requestCardViews[i].setAnimation(cardSet);
				}
				// Only the last request card set is started here; the listener is placed on the
				// last target card set below.
				cardSet.start();
				for (int i = 0; i < 3; i++) {
					cardSet = new AnimationSet(true);
					if (target != 0) {
						cardSet.addAnimation(scaleAnimation);
					}
					Animation move = new TranslateAnimation(context.targetCardPos[i][0],
							context.cardPositions[target][i][0], context.targetCardPos[i][1],
							context.cardPositions[target][i][1]);
					move.setDuration(1000);
					cardSet.addAnimation(move);
					context.targetCardViews[i].setVisibility(View.VISIBLE);
					context.targetCardViews[i].setAnimation(cardSet);
				}
				cardSet.start();
				cardSet.setAnimationListener(animationListener);
			}

		} else {
			// With the row hidden, the result is sent on at once with the same delayed message the
			// listener would send.
			context.sendDelayedMessage(17, data_sideshow_obj, 0, 0, 10);
		}
	}

}
