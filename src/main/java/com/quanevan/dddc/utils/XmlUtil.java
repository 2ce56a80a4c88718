/*
 * Builds the request XML for the server. Every public method passes an action name and name/value
 * pairs to one private builder. That builder copies the user name and password from the shared
 * UserInfo instance at call time, so those fields must be set first or they are sent empty.
 */
package com.quanevan.dddc.utils;

import com.quanevan.dddc.vo.UserInfo;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 拼装发往服务器的请求XML
 */
public class XmlUtil {

	/**
	 * 请求格式:Header里是动作和当前用户,Body里是ReqAction及其参数(名,值,名,值...)
	 */
	private static String request(String action, String... params) {
		// For example, login("a","b") yields Request > Header(Action Login, UserName, Password) >
		// Body > ReqLogin > UserName a, Password b.
		Document doc = DocumentHelper.createDocument();
		Element root = doc.addElement("Request");
		Element header = root.addElement("Header");
		header.addElement("Action").setText(action);
		// nvl turns null credentials into empty elements.
		header.addElement("UserName").setText(nvl(UserInfo.sharedUserInfo().userName));
		header.addElement("Password").setText(nvl(UserInfo.sharedUserInfo().pwd));
		// The body element's name is "Req" plus the action, e.g. ReqGetFriendsList.
		Element req = root.addElement("Body").addElement("Req" + action);
		// params must alternate name and value; an odd count throws
		// ArrayIndexOutOfBoundsException, while a null value is sent as empty text.
		for (int i = 0; i < params.length; i += 2) {
			req.addElement(params[i]).setText(nvl(params[i + 1]));
		}
		return doc.asXML();
	}

	private static String nvl(String s) {
		return s == null ? "" : s;
	}

	public static String login(String userName, String pwd) {
		return request("Login", "UserName", userName, "Password", pwd);
	}

	public static String register(String userName, String pwd) {
		return request("Register", "UserName", userName, "Password", pwd);
	}

	/**
	 * Sends the same fields as login, under action ResetPassword.
	 */
	public static String resetPassword(String userName, String pwd) {
		return request("ResetPassword", "UserName", userName, "Password", pwd);
	}

	/**
	 * Sends the value as the PushToken field.
	 */
	public static String jpushUpload(String registrationID) {
		return request("SendPushToken", "PushToken", registrationID);
	}

	/** userId为"0"时是当前登录用户 */
	public static String getSysMsgList(String userId) {
		return request("GetSysMsgList", "UserID", userId);
	}

	public static String postUserIDEValidation(String uid, String flag, String cardType, String cardNo,
			String front, String back, String realName) {
		// The seven fields appear in the body in argument order.
		return request("PostUserIDEValidation", "UserID", uid, "Flag", flag, "CardType", cardType,
				"CardNo", cardNo, "CardImgFront", front, "CardImgBack", back, "RealName", realName);
	}

	public static String getFriendsList(String userId) {
		return request("GetFriendsList", "UserID", userId);
	}

	public static String sendFriendApply(String friendId) {
		return request("SendFriendApply", "FriendID", friendId);
	}

	public static String getAccountTradeList(String userId, String page) {
		return request("GetAccountTradeList", "UserID", userId, "PageIndex", page);
	}

	public static String getGoodsService(int page) {
		// The page number is converted to text.
		return request("GetCommodityList", "PageIndex", String.valueOf(page));
	}

	public static String ddb(String userId) {
		// Sends action GetUserAccountList.
		return request("GetUserAccountList", "UserID", userId);
	}

	public static String getGoodsDetail(String cid) {
		return request("GetCommodityDetail", "CID", cid);
	}

	public static String pay(String num, String amount, String cid) {
		return request("Pay", "Num", num, "CurrencyAmount", amount, "CID", cid);
	}

	public static String recharge(String payType, String amount) {
		return request("Recharge", "PayType", payType, "CurrencyAmount", amount);
	}
}
