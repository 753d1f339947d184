package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds content, name, rating and time as text and can travel whole as a Serializable extra.
 */
public class ProductPingjia implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String name;
	/**
	 * rating is text, so a numeric use needs parsing, such as "4" to 4, and parsing fails on null.
	 */
	private String rating;
	private String time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
