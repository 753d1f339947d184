package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds a title, a message and begin and end times as text, and can travel whole as a Serializable
 * extra.
 */
public class CouponsDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * The times stay as unparsed text, and nothing here checks that the begin comes before the
	 * end.
	 */
	private String beginTime;
	private String endTime;
	private String message;
	private String title;

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
