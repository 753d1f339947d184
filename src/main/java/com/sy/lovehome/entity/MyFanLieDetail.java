package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds eleven text fields: names, times, a total, a state name, a bill number and three picture
 * URLs; it can travel whole as a Serializable extra.
 */
public class MyFanLieDetail implements Serializable {
	/**
	 * Fixed at 1 so serialized copies still load after compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * buytime and sendtime are unparsed text, and nothing here checks their format or order.
	 */
	private String buytime;
	private String corpname;
	private String id;
	/**
	 * The three picture fields hold URL strings only, and loading the images is left to callers.
	 */
	private String merchandisepicurl;
	private String name;
	/**
	 * Kept as text so a long bill number keeps all its digits and any leading zeros.
	 */
	private String paybillnumber;
	private String paymentpicurl;
	private String sendgoodpicurl;
	private String sendtime;
	private String statename;
	/**
	 * total is text, and parsing it fails on null, which is the value of an unset field.
	 */
	private String total;

	public String getBuytime() {
		return buytime;
	}

	public void setBuytime(String buytime) {
		this.buytime = buytime;
	}

	public String getCorpname() {
		return corpname;
	}

	public void setCorpname(String corpname) {
		this.corpname = corpname;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMerchandisepicurl() {
		return merchandisepicurl;
	}

	public void setMerchandisepicurl(String merchandisepicurl) {
		this.merchandisepicurl = merchandisepicurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPaybillnumber() {
		return paybillnumber;
	}

	public void setPaybillnumber(String paybillnumber) {
		this.paybillnumber = paybillnumber;
	}

	public String getPaymentpicurl() {
		return paymentpicurl;
	}

	public void setPaymentpicurl(String paymentpicurl) {
		this.paymentpicurl = paymentpicurl;
	}

	public String getSendgoodpicurl() {
		return sendgoodpicurl;
	}

	public void setSendgoodpicurl(String sendgoodpicurl) {
		this.sendgoodpicurl = sendgoodpicurl;
	}

	public void setSendtime(String sendtime) {
		this.sendtime = sendtime;
	}

	public String getStatename() {
		return statename;
	}

	public void setStatename(String statename) {
		this.statename = statename;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
