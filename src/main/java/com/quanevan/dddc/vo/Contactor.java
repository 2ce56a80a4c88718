/*
 * Holds a contact's id, name and avatar as text; FileUtil.sort orders lists of these by getName.
 */
package com.quanevan.dddc.vo;

/**
 * 联系人
 */
public class Contactor {
	private String uid;
	private String name;
	private String avatar;

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
