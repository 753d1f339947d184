/*
 * Holds the text fields of one group-buy entry: name, picture URL, group URL, address, date-time,
 * type and memo. All are strings kept exactly as given, with no parsing or checks.
 */
package com.sy.lovehome.entity;

import java.io.Serializable;

public class TuanGouDetail implements Serializable {
	/**
	 * A fixed serialization version id, so serialized copies stay readable while the field set
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * Date and time are kept together as one unparsed string.
	 */
	private String dateandtime;
	public String groupurl;
	private String memo;
	private String name;
	private String picurl;
	private String type;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDateandtime() {
		return dateandtime;
	}

	public void setDateandtime(String dateandtime) {
		this.dateandtime = dateandtime;
	}

	public void setGroupurl(String groupurl) {
		this.groupurl = groupurl;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
