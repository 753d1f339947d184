package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Wraps one image URL string so it can travel as a Serializable extra.
 */
public class ProductDetail_url implements Serializable {
	private static final long serialVersionUID = 1L;
	private String imgURL;

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
}
