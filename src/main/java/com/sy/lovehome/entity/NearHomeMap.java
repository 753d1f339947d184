package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds one entry of the list NearByBusiness shows: name, address, contact and coordinates as
 * text. NearByBusiness displays its name and address and passes the whole object to
 * WayLineActivity as a Serializable extra.
 */
public class NearHomeMap implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * The coordinates are text, so map code must parse them, and parsing fails on null or empty
	 * values.
	 */
	private String eastLongitude;
	private String id;
	private String isRebate;
	private String linkManTel;
	private String name;
	private String northLatitude;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEastLongitude() {
		return eastLongitude;
	}

	public void setEastLongitude(String eastLongitude) {
		this.eastLongitude = eastLongitude;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsRebate(String isRebate) {
		this.isRebate = isRebate;
	}

	public void setLinkManTel(String linkManTel) {
		this.linkManTel = linkManTel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNorthLatitude() {
		return northLatitude;
	}

	public void setNorthLatitude(String northLatitude) {
		this.northLatitude = northLatitude;
	}
}
