package com.talritia.teenpatti.data;

/**
 * One row of the diamondcache table, filled by GameDataStore.query through the setters.
 */
public class TableInfo {
	
	public final int getSeatNumber() {
		return seatNumber;
	}

	public final int getLevel() {
		return level;
	}

	public final String getGroundName() {
		return groundName;
	}

	public final int getChips() {
		return chips;
	}

	public final int getRank() {
		return rank;
	}

	public final void setGroundName(String groundName) {
		this.groundName = groundName;
	}

	public final void setSeatNumber(int seatNumber) {
		this.seatNumber = seatNumber;
	}

	public final void setLevel(int level) {
		this.level = level;
	}

	public final void setChips(int chips) {
		this.chips = chips;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	private String groundName;
	private int seatNumber;
	private int level;
	private int chips;
	private int rank;

}
