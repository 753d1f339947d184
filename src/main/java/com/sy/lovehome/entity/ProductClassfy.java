package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Pairs a categoryCode with a name, both as text, and can travel whole as a Serializable extra.
 */
public class ProductClassfy implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * This is null until set, and the setter takes any string unchecked.
	 */
	private String categoryCode;
	private String name;

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
