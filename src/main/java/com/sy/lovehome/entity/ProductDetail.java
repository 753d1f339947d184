package com.sy.lovehome.entity;

import java.io.Serializable;

/**
 * Holds ten text fields for one product: ids, name, model, standard, origin, two prices, stock and
 * a share URL; it can travel whole as a Serializable extra.
 */
public class ProductDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * markPrice and price are separate text values, and nothing here compares them or derives a
	 * discount.
	 */
	private String markPrice;
	private String model;
	private String name;
	private String price;
	private String producingArea;
	/**
	 * providerId is a plain string, and this class does not resolve it.
	 */
	private String providerId;
	/**
	 * The getter and setter keep the spelling shaerurl.
	 */
	private String shaerurl;
	private String standard;
	/**
	 * stock is text, so checking it against a quantity needs parsing, which fails on null.
	 */
	private String stock;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMarkPrice() {
		return markPrice;
	}

	public void setMarkPrice(String markPrice) {
		this.markPrice = markPrice;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProducingArea() {
		return producingArea;
	}

	public void setProducingArea(String producingArea) {
		this.producingArea = producingArea;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}

	public String getShaerurl() {
		return shaerurl;
	}

	public void setShaerurl(String shaerurl) {
		this.shaerurl = shaerurl;
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String standard) {
		this.standard = standard;
	}

	public String getStock() {
		return stock;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}
}
