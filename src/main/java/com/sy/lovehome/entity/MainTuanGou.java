package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Pairs a code with an image URL string and can travel whole as a Serializable extra.
 */
public class MainTuanGou implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	/**
	 * The getter here is getImgUrl, while MainYouHui spells it getImgURL.
	 */
	private String imgUrl;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
