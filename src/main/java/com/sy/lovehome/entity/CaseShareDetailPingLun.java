package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds five text fields, among them an id and a createtime, and can travel whole as a
 * Serializable extra.
 */
public class CaseShareDetailPingLun implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * The time is kept as text, so any ordering by it compares characters, not instants.
	 */
	private String createtime;
	private String id;
	/**
	 * isresponse is a string too, so callers compare text rather than test a boolean.
	 */
	private String isresponse;
	private String loginname;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIsresponse() {
		return isresponse;
	}

	public void setIsresponse(String isresponse) {
		this.isresponse = isresponse;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}
}
