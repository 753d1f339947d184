package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Pairs a code with an image URL string, read through getImgURL, and can travel as a Serializable
 * extra.
 */
public class MainYouHui implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String imgURL;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}
}
