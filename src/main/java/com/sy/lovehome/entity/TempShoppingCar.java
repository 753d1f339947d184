/*
 * Carries one shopping-cart line: product code, quantity, city id, provider id and price text.
 * Helper serializes lists of it to a private file and turns those lists into JSON.
 */
package com.sy.lovehome.entity;

import java.io.Serializable;

public class TempShoppingCar implements Serializable {
	/**
	 * The fixed version id keeps carts saved by Helper readable. Changing it, or changing the
	 * fields incompatibly, makes the stored cart fail to load, and Helper then returns an empty
	 * cart.
	 */
	private static final long serialVersionUID = 1L;
	private String productCityId;
	private String productCode;
	/**
	 * Boxed, so it may be null; org.json's put with a null value leaves that key out of the JSON
	 * Helper builds.
	 */
	private Integer productNums;
	private String productPrice;
	private String providerId;

	public String getProductCityId() {
		return productCityId;
	}

	public void setProductCityId(String productCityId) {
		this.productCityId = productCityId;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public Integer getProductNums() {
		return productNums;
	}

	public void setProductNums(Integer productNums) {
		this.productNums = productNums;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getProviderId() {
		return providerId;
	}

	public void setProviderId(String providerId) {
		this.providerId = providerId;
	}
}
