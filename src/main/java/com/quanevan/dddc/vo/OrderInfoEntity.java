/*
 * Builds order text such as out_trade_no="7"&subject="S"&body="b"&total_fee="1.00", inserting each
 * value as given.
 */
package com.quanevan.dddc.vo;

/**
 * 支付订单
 */
public class OrderInfoEntity {
	private String subject;

	public OrderInfoEntity(String subject) {
		this.subject = subject;
	}

	/**
	 * 订单信息串,交给支付宝
	 */
	public String getOrderInfo(String outTradeNo, String buyer, String price) {
		return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + buyer
				+ "\"&total_fee=\"" + price + "\"";
	}
}
