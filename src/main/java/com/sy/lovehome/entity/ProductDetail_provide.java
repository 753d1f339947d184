package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Stores a stateid and a statename through setters only and can travel whole as a Serializable
 * extra.
 */
public class ProductDetail_provide implements Serializable {
	private static final long serialVersionUID = 1L;
	private String stateid;
	private String statename;

	public void setStateid(String stateid) {
		this.stateid = stateid;
	}

	public void setStatename(String statename) {
		this.statename = statename;
	}
}
