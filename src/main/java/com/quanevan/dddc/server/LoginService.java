/*
 * Parses login, register and reset replies. readHeader sets the code and message. When the code is
 * "200", a UID found directly under any Body child replaces the message.
 */
package com.quanevan.dddc.server;

import android.content.Context;

import com.quanevan.dddc.utils.BaseDataService;

import java.io.InputStream;

import org.dom4j.DocumentException;
import org.dom4j.Node;

/**
 * 登录、注册、找回密码;返回中带用户ID时result为该ID,否则为提示信息
 */
public class LoginService extends BaseDataService {

	public LoginService(Context context, DataServiceResponder responder, String requestXml, String action) {
		super(responder, requestXml, action, context);
	}

	@Override
	public DataServiceResult parseResponse(InputStream in, DataServiceResponder responder,
			DataServiceResult result) {
		try {
			// The wildcard step matches whichever response element the action produced, so one
			// parser serves all three actions.
			Node uid = readHeader(in, result).selectSingleNode("//Response/Body/*/UID");
			if ("200".equals(result.msg) && uid != null) {
				result.result = uid.getText();
			}
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return result;
	}
}
