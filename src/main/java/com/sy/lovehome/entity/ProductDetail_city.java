package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds a city id, a city name and a transport cost as text, and can travel whole as a
 * Serializable extra.
 */
public class ProductDetail_city implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cityid;
	private String cityname;
	/**
	 * The cost is text, so adding it to a price needs parsing first.
	 */
	private String transportcosts;

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getTransportcosts() {
		return transportcosts;
	}

	public void setTransportcosts(String transportcosts) {
		this.transportcosts = transportcosts;
	}
}
