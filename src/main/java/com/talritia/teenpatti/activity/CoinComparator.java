/*
 * Orders RobotInfo entries by coin count, largest first.
 */
package com.talritia.teenpatti.activity;

import com.talritia.teenpatti.data.RobotInfo;

import java.util.Comparator;

final class CoinComparator implements Comparator {
	
	final GameHallHandler handler;
	
	CoinComparator(GameHallHandler handler){
		super();
		this.handler = handler;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		RobotInfo s1 = (RobotInfo) o1;
		RobotInfo s2 = (RobotInfo) o2;
		Long c1 = s1.getCoin();
		Long c2 = s2.getCoin();
		// Comparing c2 to c1 reverses the natural order: for coins 500 and 200 the result is
		// negative, so 500 sorts first.
		return c2.compareTo(c1);
	}
}
