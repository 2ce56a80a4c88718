/*
 * Holds the current user's name, password and balance in one lazily created shared instance.
 * Synchronized creation gives all callers the same object, whose public fields are read and
 * written directly.
 */
package com.quanevan.dddc.vo;

/**
 * 当前登录用户
 */
public class UserInfo {
	private static UserInfo userInfo;

	public String userName;
	public String pwd;
	/** 叮叮币余额 */
	public String ddb;

	public static synchronized UserInfo sharedUserInfo() {
		if (userInfo == null) {
			userInfo = new UserInfo();
		}
		return userInfo;
	}
}
