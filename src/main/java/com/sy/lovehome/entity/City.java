package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Pairs cityName with tel, both as text, and can travel whole as a Serializable extra.
 */
public class City implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityName;
	/**
	 * The number is kept as text so that separators and leading zeros survive.
	 */
	private String tel;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
