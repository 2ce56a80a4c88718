/*
 * Holds the server endpoint, which a system property can override, and the type codes passed to
 * SelectActivity.
 */
package com.quanevan.dddc.cfg;

public class YztConfig {

	/** 服务器地址:系统属性dddc.server,未设置时为默认地址 */
	public static final String URL = System.getProperty("dddc.server", "http://203.0.113.10:8071/GH.ashx");

	/** SelectActivity的选择类型 */
	public static final int FLAG_TYPE_CAR_MODEL = 1;
	public static final int FLAG_TYPE_CARD_KINDS = 2;
	public static final int FLAG_TYPE_COLOR = 3;
}
