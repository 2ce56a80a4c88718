/*
 * Holds one account entry as six text fields: time, amount, direction, type, and in and out
 * totals. Each is set and read through plain accessors with no parsing or checks.
 */
package com.quanevan.dddc.vo;

/**
 * 账户流水
 */
public class AccountManipulate {
	private String manipulateTime;
	/**
	 * Amounts stay as text; parse them before doing arithmetic.
	 */
	private String currencyAmount;
	private String manipulateDirection;
	private String manipulateType;
	/**
	 * Like every field here, this is null until its setter is called.
	 */
	private String inSum;
	private String outSum;

	public String getManipulateTime() {
		return manipulateTime;
	}

	public String getCurrencyAmount() {
		return currencyAmount;
	}

	public String getManipulateDirection() {
		return manipulateDirection;
	}

	public String getManipulateType() {
		return manipulateType;
	}

	public String getInSum() {
		return inSum;
	}

	public String getOutSum() {
		return outSum;
	}

	public void setManipulateTime(String manipulateTime) {
		this.manipulateTime = manipulateTime;
	}

	public void setCurrencyAmount(String currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	public void setManipulateDirection(String manipulateDirection) {
		this.manipulateDirection = manipulateDirection;
	}

	public void setManipulateType(String manipulateType) {
		this.manipulateType = manipulateType;
	}

	public void setInSum(String inSum) {
		this.inSum = inSum;
	}

	public void setOutSum(String outSum) {
		this.outSum = outSum;
	}
}
