/*
 * Submits the identity check through PayService parsing, so only the response code and message
 * come back.
 */
package com.quanevan.dddc.server;

import android.content.Context;

/**
 * 提交身份验证
 */
public class PostUserIDEValidationTask extends PayService {

	public PostUserIDEValidationTask(Context context, String requestXml, String action,
			DataServiceResponder responder) {
		super(responder, requestXml, action, context);
	}
}
