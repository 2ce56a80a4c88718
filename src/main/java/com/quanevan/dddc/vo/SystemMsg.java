/*
 * Holds a system message as ten text fields: its id, type, text, poster, target and status. Only
 * type, description and poster avatar have getters.
 */
package com.quanevan.dddc.vo;

/**
 * 系统消息
 */
public class SystemMsg {
	private String smid;
	private String msgType;
	private String description;
	private String posterID;
	private String posterName;
	private String posterAvatar;
	private String targetID;
	private String targetName;
	private String targetAvatar;
	private String status;

	public String getDescription() {
		return description;
	}

	public String getPosterAvatar() {
		return posterAvatar;
	}

	public String getMsgType() {
		// Returned as raw text, so compare types with equals, not ==.
		return msgType;
	}

	public void setSmid(String smid) {
		this.smid = smid;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPosterID(String posterID) {
		this.posterID = posterID;
	}

	public void setPosterName(String posterName) {
		this.posterName = posterName;
	}

	public void setPosterAvatar(String posterAvatar) {
		this.posterAvatar = posterAvatar;
	}

	public void setTargetID(String targetID) {
		this.targetID = targetID;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public void setTargetAvatar(String targetAvatar) {
		this.targetAvatar = targetAvatar;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
