/*
 * Reads the account balance and stores it in the UserInfo singleton's ddb field instead of the
 * result, so result.result keeps the header message.
 */
package com.quanevan.dddc.server;

import android.content.Context;

import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.vo.UserInfo;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;

/**
 * 获取账户余额,存入UserInfo.ddb
 */
public class GetUserAccountList extends BaseDataService {

	public GetUserAccountList(Context context, DataServiceResponder responder, String requestXml, String action) {
		super(responder, requestXml, action, context);
	}

	@Override
	public DataServiceResult parseResponse(InputStream in, DataServiceResponder responder,
			DataServiceResult result) {
		try {
			Document doc = readHeader(in, result);
			if ("200".equals(result.msg)) {
				// Only the first CurrencyAmount on this path is read, even if the response lists
				// several accounts.
				UserInfo.sharedUserInfo().ddb = doc.selectSingleNode(
						"//Response/Body/RspGetUserAccountList/ArrayOfV_UserAccount/V_UserAccount/CurrencyAmount")
						.getText();
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return result;
	}
}
