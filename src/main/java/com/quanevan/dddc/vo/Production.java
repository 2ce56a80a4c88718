/*
 * Holds a goods item as twelve text fields and is Serializable, so a whole instance can be written
 * by Java serialization. Seven fields have getters; category, company, creation time, currency
 * type and status can only be set.
 */
package com.quanevan.dddc.vo;

import java.io.Serializable;

/**
 * 兑换商品
 */
public class Production implements Serializable {
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private String avatar;
	private String categoryID;
	private String cid;
	private String commodityName;
	private String companyID;
	private String commodityNum;
	private String createTime;
	/**
	 * The price is stored as text; parse it before arithmetic.
	 */
	private String currencyAmount;
	private String currencyType;
	private String description;
	private String logo;
	private String status;

	/**
	 * Each getter returns null until the matching setter is called.
	 */
	public String getCommodityNum() {
		return commodityNum;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public String getLogo() {
		return logo;
	}

	public String getDescription() {
		return description;
	}

	public String getCid() {
		return cid;
	}

	public String getCurrencyAmount() {
		return currencyAmount;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCategoryID(String categoryID) {
		this.categoryID = categoryID;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}

	public void setCommodityNum(String commodityNum) {
		this.commodityNum = commodityNum;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setCurrencyAmount(String currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	public void setCurrencyType(String currencyType) {
		this.currencyType = currencyType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
