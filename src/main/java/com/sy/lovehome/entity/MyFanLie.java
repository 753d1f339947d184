package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds id, name, sendtime and total as text and can travel whole as a Serializable extra.
 */
public class MyFanLie implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String sendtime;
	/**
	 * total is text, so sums need parsing first, and parsing fails on null or an empty string.
	 */
	private String total;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSendtime() {
		return sendtime;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
