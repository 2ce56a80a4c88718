/*
 * Holds one reply to a task as twenty-five text fields filled through setters. Only getReplierName
 * reads a value back, so the rest cannot be read outside this class.
 */
package com.quanevan.dddc.vo;

/**
 * 任务回复
 */
public class TaskResponse {
	private String trid;
	private String replierID;
	private String replierType;
	private String replierAvatar;
	private String replierName;
	private String replierGender;
	private String replierTelNo;
	private String replierCommendNum;
	private String taskRouteID;
	private String toa;
	private String createTime;
	private String status;
	/**
	 * Coordinates are kept as text; parse them before use.
	 */
	private String longitude;
	private String latitude;
	private String posterID;
	private String posterType;
	private String userAvatar;
	private String nickName;
	private String telNo;
	private String gender;
	private String trtrid;
	private String tradeStatus;
	private String commendNum;
	private String lisencePlate;
	private String txtSta;

	/**
	 * Null until setReplierName is called.
	 */
	public String getReplierName() {
		return replierName;
	}

	public void setTrid(String trid) {
		this.trid = trid;
	}

	public void setReplierID(String replierID) {
		this.replierID = replierID;
	}

	public void setReplierType(String replierType) {
		this.replierType = replierType;
	}

	public void setReplierAvatar(String replierAvatar) {
		this.replierAvatar = replierAvatar;
	}

	public void setReplierName(String replierName) {
		this.replierName = replierName;
	}

	public void setReplierGender(String replierGender) {
		this.replierGender = replierGender;
	}

	public void setReplierTelNo(String replierTelNo) {
		this.replierTelNo = replierTelNo;
	}

	public void setReplierCommendNum(String replierCommendNum) {
		this.replierCommendNum = replierCommendNum;
	}

	public void setTaskRouteID(String taskRouteID) {
		this.taskRouteID = taskRouteID;
	}

	/**
	 * Writes field toa.
	 */
	public void setTOA(String toa) {
		this.toa = toa;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setPosterID(String posterID) {
		this.posterID = posterID;
	}

	public void setPosterType(String posterType) {
		this.posterType = posterType;
	}

	public void setUserAvatar(String userAvatar) {
		this.userAvatar = userAvatar;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTelNo(String telNo) {
		this.telNo = telNo;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setTrtrid(String trtrid) {
		this.trtrid = trtrid;
	}

	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}

	public void setCommendNum(String commendNum) {
		this.commendNum = commendNum;
	}

	public void setLisencePlate(String lisencePlate) {
		this.lisencePlate = lisencePlate;
	}

	public void setTxtSta(String txtSta) {
		this.txtSta = txtSta;
	}
}
