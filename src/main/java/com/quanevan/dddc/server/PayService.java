/*
 * Parser for requests that need only the header: result.msg gets ResultCode, result.result gets
 * ResultMessage, and the body is ignored. JpushUploadService and PostUserIDEValidationTask reuse
 * it with a different constructor argument order.
 */
package com.quanevan.dddc.server;

import android.content.Context;

import com.quanevan.dddc.utils.BaseDataService;

import java.io.InputStream;

import org.dom4j.DocumentException;

/**
 * 只需返回码和提示信息的请求(兑换、充值、好友申请等),result为服务器的提示信息
 */
public class PayService extends BaseDataService {

	public PayService(DataServiceResponder responder, String requestXml, String action, Context context) {
		super(responder, requestXml, action, context);
	}

	@Override
	public DataServiceResult parseResponse(InputStream in, DataServiceResponder responder,
			DataServiceResult result) {
		try {
			readHeader(in, result);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		return result;
	}
}
