package com.renvozo.anim;

import com.talritia.teenpatti.activity.Game3Activity;
import com.smartfoxserver.v2.entities.data.ISFSObject;

/**
 * Credits the pot to the winning seat once the chip animation has finished, then starts the next
 * countdown.
 */
final class PotPayoutTask implements Runnable {

	final Game3Activity activity;
	
	final int index;
	
	final ISFSObject response;
	
	PotPayoutTask(Game3Activity activity, int index, ISFSObject response) {
		this.activity = activity;
		this.index = index;
		this.response = response;
	}

	/**
	 * Payout is skipped while the local player is seated with fewer coins than the room minimum;
	 * in that case the countdown is not restarted either.
	 */
	@Override
	public final void run() {
		// 自己不在座或持钱不低于最小持钱时才派奖
		if (!activity.hasPlayerAt(0) || activity.appData.players.get(0)
				.getCoins() >= activity.appData.getRoomInfo()
				.getMinCoins()) {
			long bets = activity.appData.players.get(index).getCoins();

			long potAmount = response.getLong("potamount");
			// The pot is added to the winner's current coins; for example, 1200 coins plus a pot
			// of 300 gives 1500.
			bets += potAmount;
			activity.appData.players.get(index).setCoins(bets);
			activity.updateSeatCoin(index);
			activity.startCountdown(activity);
		}
	}
}
