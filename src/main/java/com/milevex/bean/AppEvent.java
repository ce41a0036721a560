/*
 * Holds an app-wide event; each constructor fills one subset of fields, either a type with id and
 * name details or a status with a play time, page flag or time. Skipped fields keep their
 * defaults, so status events report type 0.
 */
package com.milevex.bean;

public class AppEvent {
	public String time;
	private long playTime;
	private int type;
	private int status;
	public String name;
	public String id;
	public String childName;
	public String childId;
	public String provinceName;
	public int pageFlag;

	public AppEvent(int type, String id, String name) {
		this.type = type;
		this.name = name;
		this.id = id;
	}

	public AppEvent(int type, String id, String name, String provinceName) {
		this.type = type;
		this.name = name;
		this.id = id;
		this.provinceName = provinceName;
	}

	public AppEvent(int type, String id, String name, String childId,
			String childName) {
		this.type = type;
		this.name = name;
		this.id = id;
		this.childId = childId;
		this.childName = childName;
	}

	public AppEvent(int type) {
		this.type = type;
	}

	public AppEvent(int status, long playTime) {
		this.status = status;
		this.playTime = playTime;
	}

	/**
	 * Two int arguments pick this overload over the long one, so a play time must be passed as a
	 * long to reach the constructor above.
	 */
	public AppEvent(int status, int pageFlag) {
		this.status = status;
		this.pageFlag = pageFlag;
	}

	public AppEvent(int status, String time) {
		this.status = status;
		this.time = time;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public long getPlayTime() {
		return playTime;
	}

}
