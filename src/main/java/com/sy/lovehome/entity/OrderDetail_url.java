package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds code, name, image URL, count and price as text for one line, and can travel whole as a
 * Serializable extra.
 */
public class OrderDetail_url implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String imgUrl;
	private String name;
	/**
	 * nums and price are text, so a line total needs both parsed; "2" and "3.5" give 7.0.
	 */
	private String nums;
	private String price;

	public void setCode(String code) {
		this.code = code;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNums() {
		return nums;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
