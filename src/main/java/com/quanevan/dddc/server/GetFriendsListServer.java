/*
 * Parses the friends list into Contactor objects when the code is "200", taking UID, NickName and
 * UserAvatar from each V_UserFriend node. ContactorAdapter shows these fields.
 */
package com.quanevan.dddc.server;

import android.content.Context;

import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.vo.Contactor;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;

/**
 * 获取好友列表
 */
public class GetFriendsListServer extends BaseDataService {

	/**
	 * Unlike the trade list parser, this constructor takes the responder second.
	 */
	public GetFriendsListServer(Context context, DataServiceResponder responder, String requestXml, String action) {
		super(responder, requestXml, action, context);
	}

	@Override
	public DataServiceResult parseResponse(InputStream in, DataServiceResponder responder,
			DataServiceResult result) {
		try {
			Document doc = readHeader(in, result);
			if ("200".equals(result.msg)) {
				// On success result.result becomes this list, even when it is empty. On any other
				// code it stays the server message.
				List<Contactor> contactors = new ArrayList<Contactor>();
				for (Node e : doc.selectNodes("//Response/Body/RspGetFriendsList/ArrayOfV_UserFriend/V_UserFriend")) {
					Contactor c = new Contactor();
					c.setUid(e.valueOf("UID"));
					c.setName(e.valueOf("NickName"));
					c.setAvatar(e.valueOf("UserAvatar"));
					contactors.add(c);
				}
				result.result = contactors;
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return result;
	}
}
