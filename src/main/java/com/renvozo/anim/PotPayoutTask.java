/*
 * Runnable that RoundResultAnimator.showWinner posts once the pot chips finish flying. It adds the
 * response's "potamount" to the seed value stored for the seat at index, refreshes that seat's
 * coin display and then starts the activity's countdown.
 */
package com.renvozo.anim;

import com.talritia.teenpatti.activity.Game3Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;

final class PotPayoutTask implements Runnable {

	final Game3Activity activity;
	
	final int index;
	
	final ISFSObject response;
	
	PotPayoutTask(Game3Activity activity, int index, ISFSObject response) {
		this.activity = activity;
		this.index = index;
		this.response = response;
	}

	@Override
	public final void run() {
		long bets = activity.appData.tables.get(index).getSeed();

		long potAmount = response.getLong("potamount");
		bets += potAmount;
		activity.appData.tables.get(index).setSeed(bets);
		activity.updateSeatCoin(index);
		activity.startCountdown(activity);
	}
}
