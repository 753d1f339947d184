/*
 * Holds eight address text fields, so one instance can be passed whole as a Serializable Bundle or
 * Intent extra.
 */
package com.sy.lovehome.entity;

import java.io.Serializable;

public class Address implements Serializable {
	/**
	 * Fixed at 1 so saved or passed forms stay readable after compatible edits to the class.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts as null, and the setters accept null without checks.
	 */
	private String address;
	private String addressId;
	private String area;
	private String city;
	private String mobile;
	private String name;
	private String province;
	/**
	 * The zip is kept as text, so a code such as 010000 keeps its leading zero.
	 */
	private String zip;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}
}
