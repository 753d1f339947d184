package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds code, id, orderState, price and time as text and can travel whole as a Serializable extra.
 */
public class CheckOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String id;
	/**
	 * This is null until set, and the setters accept any string.
	 */
	private String orderState;
	/**
	 * price is text, so a value like "12.50" keeps its trailing zero until it is parsed.
	 */
	private String price;
	private String time;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderState() {
		return orderState;
	}

	public void setOrderState(String orderState) {
		this.orderState = orderState;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
