package com.talritia.teenpatti.data;

import com.talritia.ggg.data.AppState;

/**
 * State of the round being played at the table: ante, pot, whose turn, betting round and the
 * seat the deal has reached.
 */
public final class GameState {

	/**
	 * Created on the first getInstance() call and kept from then on, so every caller shares this
	 * one state.
	 */
	private static GameState instance;

	private long ante;
	private long potAmount;
	private int currentTurn;
	/**
	 * Seat that opens each betting round; the round count goes up when the turn comes back to it.
	 */
	private int dealerSeat;
	private int dealerIndex;
	private int round;
	private int currentSeat;

	public static GameState getInstance() {
		if (instance == null) {
			instance = new GameState();
		}
		return instance;
	}

	public long getAnte() {
		return ante;
	}

	public void setAnte(long ante) {
		this.ante = ante;
	}

	public long getPotAmount() {
		return potAmount;
	}

	public void setPotAmount(long potAmount) {
		this.potAmount = potAmount;
	}

	public int getCurrentTurn() {
		return currentTurn;
	}

	public void setCurrentTurn(int currentTurn) {
		this.currentTurn = currentTurn;
	}

	public int getDealerSeat() {
		return dealerSeat;
	}

	public void setDealerSeat(int dealerSeat) {
		this.dealerSeat = dealerSeat;
	}

	public void setDealerIndex(int dealerIndex) {
		this.dealerIndex = dealerIndex;
	}

	public int getRound() {
		return round;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public int getCurrentSeat() {
		return currentSeat;
	}

	public void setCurrentSeat(int currentSeat) {
		this.currentSeat = currentSeat;
	}

	/**
	 * Coins of the local player, seat 0.
	 */
	public long getUserCoin() {
		// Reads table entry 0 on every call; nothing is cached here.
		return AppState.getInstance().tables.get(0).getSeed();
	}
}
