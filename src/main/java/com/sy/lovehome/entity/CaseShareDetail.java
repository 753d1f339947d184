/*
 * Holds eleven text fields and can travel whole as a Serializable extra; nothing here is computed
 * or checked.
 */
package com.sy.lovehome.entity;

import java.io.Serializable;

public class CaseShareDetail implements Serializable {
	/**
	 * Pinned to 1, so serialized copies stay readable after compatible edits to the fields.
	 */
	private static final long serialVersionUID = 1L;
	private String area;
	/**
	 * Counts such as commentscount and sharecount are text, so adding to one means parsing it
	 * first, and parsing fails on null.
	 */
	private String commentscount;
	private String departmentname;
	private String favorite;
	private String keyword;
	/**
	 * Fields start as null, so a getter returns null for anything never set.
	 */
	private String logonname;
	private String memo;
	private String sharecount;
	private String state;
	private String tags;
	/**
	 * Setters store the given reference as is, including null or an empty string.
	 */
	private String title;

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getCommentscount() {
		return commentscount;
	}

	public void setCommentscount(String commentscount) {
		this.commentscount = commentscount;
	}

	public String getDepartmentname() {
		return departmentname;
	}

	public void setDepartmentname(String departmentname) {
		this.departmentname = departmentname;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getLogonname() {
		return logonname;
	}

	public void setLogonname(String logonname) {
		this.logonname = logonname;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getSharecount() {
		return sharecount;
	}

	public void setSharecount(String sharecount) {
		this.sharecount = sharecount;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
