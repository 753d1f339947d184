package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds twelve text fields, among them balance, fee, deduction and paid amounts plus receiver
 * data; it can travel whole as a Serializable extra and computes nothing.
 */
public class OrderDetail implements Serializable {
	/**
	 * Fixed at 1 so a serialized copy stays readable after compatible edits.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The money fields are text, so no total is derived here; a caller adding productAmount and
	 * deliverFee must parse both, so "100" and "10" give 110.
	 */
	private String accountBalance;
	private String code;
	private String deliverFee;
	private String discountDeduction;
	/**
	 * Nothing checks that factPayNumber matches the other amounts.
	 */
	private String factPayNumber;
	/**
	 * orderstate and payType are stored as received, with no fixed set of values.
	 */
	private String orderstate;
	private String payType;
	private String productAmount;
	private String receiveAddress;
	private String receiveCon;
	private String receiveDriver;
	/**
	 * The receiver fields start as null like all the others, and the setters accept any string,
	 * null included.
	 */
	private String receiveName;

	public String getAccountBalance() {
		return accountBalance;
	}

	public void setAccountBalance(String accountBalance) {
		this.accountBalance = accountBalance;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDeliverFee() {
		return deliverFee;
	}

	public void setDeliverFee(String deliverFee) {
		this.deliverFee = deliverFee;
	}

	public String getDiscountDeduction() {
		return discountDeduction;
	}

	public void setDiscountDeduction(String discountDeduction) {
		this.discountDeduction = discountDeduction;
	}

	public String getFactPayNumber() {
		return factPayNumber;
	}

	public void setFactPayNumber(String factPayNumber) {
		this.factPayNumber = factPayNumber;
	}

	public String getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(String orderstate) {
		this.orderstate = orderstate;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getReceiveCon() {
		return receiveCon;
	}

	public void setReceiveCon(String receiveCon) {
		this.receiveCon = receiveCon;
	}

	public String getReceiveDriver() {
		return receiveDriver;
	}

	public void setReceiveDriver(String receiveDriver) {
		this.receiveDriver = receiveDriver;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}
}
