package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds id, name and address as text and can travel whole as a Serializable extra.
 */
public class FanlieList implements Serializable {
	private static final long serialVersionUID = 1L;
	private String address;
	/**
	 * This is null until set, and the setter stores any string unchecked.
	 */
	private String id;
	private String name;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getId() {
		return id;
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
