/*
 * Mutable holder for one time string and four int values, with plain getters and setters. Nothing
 * is validated, and unset fields keep Java's defaults of null and zero.
 */
package com.talritia.teenpatti.data;

/**
 * One row of the diamondcache table, filled by GameDataStore.query through the setters.
 */
public class TableInfo {
	
	public final int getTaskId() {
		return taskId;
	}

	public final int getTaskType() {
		return taskType;
	}

	public final String getTime() {
		return time;
	}

	public final int getNumber() {
		return number;
	}

	public final int getFailTime() {
		return failTime;
	}

	public final void setTime(String time) {
		this.time = time;
	}

	public final void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public final void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public final void setNumber(int number) {
		this.number = number;
	}

	public final void setFailTime(int failTime) {
		this.failTime = failTime;
	}

	/**
	 * time is kept as text; nothing here parses or checks its format.
	 */
	private String time;
	private int taskId;
	private int taskType;
	private int number;
	private int failTime;

}
