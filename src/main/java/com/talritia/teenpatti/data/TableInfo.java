package com.talritia.teenpatti.data;

/**
 * Read-only table details; this class has no setters.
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

	private String groundName;
	private int seatNumber;
	private int level;
	private int chips;
	private int rank;

}
