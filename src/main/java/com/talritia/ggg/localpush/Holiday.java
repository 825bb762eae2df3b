/*
 * Immutable record of one holiday row parsed by PushScheduler: an id used as the alarm request
 * code, a month counted from 1, a day, a title and the notification message.
 */
package com.talritia.ggg.localpush;

public final class Holiday {

	private int id;
	private int month;
	private int day;
	private String title;
	private String message;

	public Holiday(int id, int month, int day, String title, String message) {
		this.id = id;
		this.month = month;
		this.day = day;
		this.title = title;
		this.message = message;
	}

	public final int getId() {
		return id;
	}

	public final int getMonth() {
		return month;
	}

	public final int getDay() {
		return day;
	}

	public final String getMessage() {
		return message;
	}

}
