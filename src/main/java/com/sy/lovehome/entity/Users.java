/*
 * Profile data for one customer: id, login name, phone, head-image URL, balance, points and
 * coupon. All are kept as strings, and the class is serializable with a fixed version id.
 */
package com.sy.lovehome.entity;

import java.io.Serializable;

public class Users implements Serializable {
	private static final long serialVersionUID = 1L;
	private String coupon;
	private String customerId;
	private String headImg;
	private String loginName;
	/**
	 * Balance and points are strings, so any arithmetic on them needs parsing first; for example,
	 * Helper.getDoulbeValue rounds such text to a fixed number of decimals.
	 */
	private String money;
	private String points;
	private String tel;

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}
}
