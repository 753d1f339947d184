package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds id, cityid, name and address as text and can travel whole as a Serializable extra.
 */
public class OrderCity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * cityid and id are separate fields, so setting one leaves the other unchanged.
	 */
	private String cityid;
	private String id;
	private String name;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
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
}
