/*
 * Holds one user's profile, balance, identity card and vehicle details as text fields. Every field
 * has a setter, but only the name and the balance have getters, so the other values cannot be read
 * back outside this class.
 */
package com.quanevan.dddc.vo;

/**
 * 用户详情
 */
public class Person {
	private String uid;
	private String userType;
	private String name;
	private String gender;
	private String phone;
	private String createTime;
	private String detectRange;
	private String description;
	private String regionId;
	/**
	 * Ages and counts such as friendNum are kept as text, not numbers.
	 */
	private String age;
	private String friendNum;
	private String routeNum;
	private String commendNum;
	private String messageNum;
	private String avatar;
	private String uaid;
	private String currencyID;
	private String currencyName;
	/**
	 * The balance is stored as text, and getCurrencyAmount returns it unchanged.
	 */
	private String currencyAmount;
	private String status;
	private String userID;
	private String uivid;
	private String realName;
	/**
	 * Card type, number and image values are stored exactly as given.
	 */
	private String cardType;
	private String cardNo;
	private String cardImgFront;
	private String cardImgBack;
	private String viid;
	private String lisencePlate;
	/**
	 * Vehicle type ids are text too, so compare them with equals.
	 */
	private String vehicleTypeID;
	private String vehicleSubTypeID;
	private String vehicleColor;
	private String vehicleImg1;
	private String vehicleImg2;
	private String vehicleName;

	/**
	 * Null until setName is called.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Returns the text as it was set, e.g. "300", or null if it was never set.
	 */
	public String getCurrencyAmount() {
		return currencyAmount;
	}

	/**
	 * Each setter stores the reference it is given, with no trimming or checks; passing null
	 * clears the field.
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDetectRange(String detectRange) {
		this.detectRange = detectRange;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setFriendNum(String friendNum) {
		this.friendNum = friendNum;
	}

	public void setRouteNum(String routeNum) {
		this.routeNum = routeNum;
	}

	public void setCommendNum(String commendNum) {
		this.commendNum = commendNum;
	}

	public void setMessageNum(String messageNum) {
		this.messageNum = messageNum;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	public void setCurrencyID(String currencyID) {
		this.currencyID = currencyID;
	}

	public void setCurrencyName(String currencyName) {
		this.currencyName = currencyName;
	}

	public void setCurrencyAmount(String currencyAmount) {
		this.currencyAmount = currencyAmount;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUivid(String uivid) {
		this.uivid = uivid;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCardImgFront(String cardImgFront) {
		this.cardImgFront = cardImgFront;
	}

	public void setCardImgBack(String cardImgBack) {
		this.cardImgBack = cardImgBack;
	}

	public void setViid(String viid) {
		this.viid = viid;
	}

	public void setLisencePlate(String lisencePlate) {
		this.lisencePlate = lisencePlate;
	}

	public void setVehicleTypeID(String vehicleTypeID) {
		this.vehicleTypeID = vehicleTypeID;
	}

	public void setVehicleSubTypeID(String vehicleSubTypeID) {
		this.vehicleSubTypeID = vehicleSubTypeID;
	}

	public void setVehicleColor(String vehicleColor) {
		this.vehicleColor = vehicleColor;
	}

	public void setVehicleImg1(String vehicleImg1) {
		this.vehicleImg1 = vehicleImg1;
	}

	public void setVehicleImg2(String vehicleImg2) {
		this.vehicleImg2 = vehicleImg2;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}
}
