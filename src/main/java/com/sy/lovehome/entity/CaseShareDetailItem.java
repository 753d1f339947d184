package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds keyword, picurl and tags as text and can travel whole as a Serializable extra.
 */
public class CaseShareDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String keyword;
	/**
	 * The value is stored as given; no URL check is made, so an empty or malformed value passes
	 * through.
	 */
	private String picurl;
	private String tags;

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}
}
