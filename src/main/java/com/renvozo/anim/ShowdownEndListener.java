/*
 * Handles the end of the winner's card fly-in that WinnerRevealTask starts. It shows the three
 * result cards, starts two fire frame animations, and picks a result seal from the type that
 * HandEvaluator.arrangeHand returns for the winner's seat, then animates that seal. When
 * currentSeat is 0, which showWinner set to the winner's seat, it also records the hand type in
 * GameDataStore. For types 1 and 2 it additionally starts the coin-down view and sets the hall's
 * guideShown flag.
 */
package com.renvozo.anim;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.coconuttec.teenpatti.saga.offline.cpd.R;
import com.talritia.teenpatti.activity.Game3Activity;
import com.talritia.teenpatti.activity.GameHallActivity;
import com.renvozo.analytics.GameUtils;
import com.renvozo.database.GameDataStore;
import com.talromex.teenpatti.engine.HandEvaluator;
import com.smartfoxserver.v2.entities.data.ISFSObject;

import java.util.Collection;

final class ShowdownEndListener implements Animation.AnimationListener {
	
	final ISFSObject response;
	
	final Game3Activity activity;
	
	final int winnerIndex;

	ShowdownEndListener(ISFSObject response, Game3Activity activity, int winnerIndex) {
		this.response = response;
		this.activity = activity;
		this.winnerIndex = winnerIndex;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		Object[] cardArray = null;
		// Card ids from the response are used only when "winningcard" is present and not empty.
		// Otherwise cardArray stays null and the winner seat's engine cards are shown instead.
		if (response.containsKey("winningcard")) {
			Collection<Integer> winningCards = response.getIntArray("winningcard");
			if (winningCards.toArray().length > 0) {
				cardArray = winningCards.toArray();
			}
		}
		for (int i = 0; i < 3; i++) {
			activity.targetCardViews[i]
					.setVisibility(View.INVISIBLE);

			activity.resultCards[i].setVisibility(View.VISIBLE);
			GameUtils.releaseView(activity.resultCards[i]);

			try {

				if (cardArray != null) {
					// Only positions 0 to 2 of the array are read. Any exception is printed, and
					// the loop moves on to the next card.
					activity.resultCards[i]
							.setImageBitmap(activity.cardImages.cardsFront[(Integer) cardArray[i]]);
				} else {
					// In the fallback, nothing is drawn when the winner's seat is empty.
					if (activity.isSeatOccupied(winnerIndex)) {
						activity.resultCards[i]
								.setImageBitmap(activity.cardImages.cardsFront[activity.gameEngine.seats[winnerIndex].cards
										.get(i).getCard()]);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 启动two fire
		
		GameUtils.releaseView(activity.fireAnim1);
		GameUtils.releaseView(activity.fireAnim2);
		
		try {
			activity.fireAnim1.setVisibility(View.VISIBLE);
			activity.fireAnim1.setImageDrawable(activity.cardImages.fireAnim1);
			((AnimationDrawable) activity.fireAnim1.getDrawable()).start();
			activity.fireAnim2.setVisibility(View.VISIBLE);
			activity.fireAnim2.setImageDrawable(activity.cardImages.fireAnim2);
			((AnimationDrawable) activity.fireAnim2.getDrawable()).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Animation sealAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.ani_seal);
		// The returned type drives both the seal image and the hand statistics below.
		int arrangeType = HandEvaluator
				.arrangeHand(activity.gameEngine.seats[winnerIndex].cards,
						winnerIndex, activity.gameEngine);
		int resultSeal;
		// Types 1 to 5 each have their own seal. Type 6 and every other value fall back to the
		// high-card seal.
		switch (arrangeType) {
		case 1:
			resultSeal = R.drawable.result_trio;
			break;
		case 2:
			resultSeal = R.drawable.result_straightrun;
			break;
		case 3:
			resultSeal = R.drawable.result_normalrun;
			break;
		case 4:
			resultSeal = R.drawable.result_colour;
			break;
		case 5:
			resultSeal = R.drawable.result_pair;
			break;
		case 6:
			resultSeal = R.drawable.result_highcard;

			break;
		default:
			resultSeal = R.drawable.result_highcard;
			break;
		}
		activity.sealImage.setBackgroundResource(resultSeal);
		activity.sealImage.setVisibility(View.VISIBLE);
		activity.sealImage.setAnimation(sealAnimation);
		sealAnimation.start();
		
		
		// showWinner set currentSeat to the winner's seat index, so this block runs only when the
		// local player won.
		if (activity.currentSeat == 0) {
			GameDataStore.getInstance().addHand(
					arrangeType);
			if (arrangeType == 1
					|| arrangeType == 2) {
				activity.coinDownView.setVisibility(View.VISIBLE);
				activity.coinDownView.start();
				GameHallActivity.getInstance().guideShown = true;
			}
		}

	}
}
