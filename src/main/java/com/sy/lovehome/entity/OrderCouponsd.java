package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds code, name, password, price and time as text and can travel whole as a Serializable extra.
 */
public class OrderCouponsd implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String name;
	private String password;
	/**
	 * price is text, so a value like "9.90" keeps its format until it is parsed.
	 */
	private String price;
	private String time;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
