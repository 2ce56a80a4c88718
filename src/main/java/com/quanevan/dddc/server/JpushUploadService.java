/*
 * Sends the push registration request and parses the reply as PayService does, so the caller only
 * gets the code and message.
 */
package com.quanevan.dddc.server;

import android.content.Context;

/**
 * 上传推送注册号
 */
public class JpushUploadService extends PayService {

	public JpushUploadService(Context context, String requestXml, String action, DataServiceResponder responder) {
		super(responder, requestXml, action, context);
	}
}
