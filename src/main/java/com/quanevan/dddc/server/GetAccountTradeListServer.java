/*
 * Parses the account trade list response. readHeader fills in the code and message. On code "200"
 * each V_AccountManipulate node becomes one AccountManipulate, and the list replaces the message
 * in result.result. Every entry copies InSum and OutSum as that node gives them.
 */
package com.quanevan.dddc.server;

import android.content.Context;

import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.vo.AccountManipulate;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;

/**
 * 获取账户流水,每条都带收入总额和支出总额
 */
public class GetAccountTradeListServer extends BaseDataService {

	public GetAccountTradeListServer(Context context, String requestXml, String action, DataServiceResponder responder) {
		super(responder, requestXml, action, context);
	}

	@Override
	public DataServiceResult parseResponse(InputStream in, DataServiceResponder responder,
			DataServiceResult result) {
		try {
			Document doc = readHeader(in, result);
			if ("200".equals(result.msg)) {
				List<AccountManipulate> list = new ArrayList<AccountManipulate>();
				// A reply with no matching nodes still gives an empty list, not the message.
				for (Node e : doc.selectNodes(
						"//Response/Body/RspGetAccountTradeList/ArrayOfV_AccountManipulate/V_AccountManipulate")) {
					AccountManipulate acc = new AccountManipulate();
					acc.setManipulateTime(e.valueOf("ManipulateTime"));
					acc.setCurrencyAmount(e.valueOf("CurrencyAmount"));
					acc.setManipulateDirection(e.valueOf("ManipulateDirection"));
					acc.setManipulateType(e.valueOf("ManipulateType"));
					acc.setInSum(e.valueOf("InSum"));
					acc.setOutSum(e.valueOf("OutSum"));
					list.add(acc);
				}
				result.result = list;
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return result;
	}
}
