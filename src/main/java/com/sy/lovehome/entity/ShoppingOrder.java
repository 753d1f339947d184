package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds code, id, image URL, name, count and product price as text and can travel whole as a
 * Serializable extra.
 */
public class ShoppingOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String id;
	private String imgURL;
	private String name;
	/**
	 * nums and productPrice are text, so a line total needs both parsed; "3" and "2.5" give 7.5.
	 */
	private String nums;
	private String productPrice;

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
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

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}
}
