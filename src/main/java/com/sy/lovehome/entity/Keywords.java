package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Wraps one keyword string so it can travel as a Serializable extra; it stays null until set.
 */
public class Keywords implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
