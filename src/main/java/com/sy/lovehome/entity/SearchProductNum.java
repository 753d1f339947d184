package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Pairs allNums with nums, both as count text, and can travel as a Serializable extra.
 */
public class SearchProductNum implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Nothing checks that nums stays at or below allNums.
	 */
	private String allNums;
	private String nums;

	public String getAllNums() {
		return allNums;
	}

	public void setAllNums(String allNums) {
		this.allNums = allNums;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}
}
