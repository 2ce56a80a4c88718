/*
 * Base for the server request classes. doInBackground posts requestXml to YztConfig.URL, and a
 * subclass's parseResponse turns the reply into a DataServiceResult, usually starting with
 * readHeader. onPostExecute then calls the responder on the UI thread: onFailure when no stream
 * came back, onResult otherwise.
 */
package com.quanevan.dddc.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.quanevan.dddc.cfg.YztConfig;

import java.io.InputStream;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;

/**
 * 后台请求基类:把请求XML发往服务器,在后台解析返回,再把结果交给回调
 */
public abstract class BaseDataService extends AsyncTask<Void, Void, BaseDataService.DataServiceResult> {

	private DataServiceResponder responder;
	private String requestXml;
	private String action;
	protected Context context;

	public BaseDataService(DataServiceResponder responder, String requestXml, String action, Context context) {
		this.responder = responder;
		this.requestXml = requestXml;
		this.action = action;
		this.context = context;
	}

	public abstract DataServiceResult parseResponse(InputStream in, DataServiceResponder responder,
			DataServiceResult result);

	/**
	 * 读取返回的头部:msg为ResultCode,result为ResultMessage
	 */
	protected Document readHeader(InputStream in, DataServiceResult result) throws DocumentException {
		Document doc = new SAXReader().read(in);
		// Both header nodes are required. result.result starts as the message, and subclasses may
		// overwrite it with parsed data on code "200".
		result.msg = doc.selectSingleNode("//Response/Header/ResultCode").getText();
		result.result = doc.selectSingleNode("//Response/Header/ResultMessage").getText();
		return doc;
	}

	@Override
	protected DataServiceResult doInBackground(Void... params) {
		Logs.logE(action, requestXml);
		InputStream in = NetUtils.sendRequest(YztConfig.URL, requestXml);
		// A null stream is the only path to onFailure. Parse errors in subclasses still return a
		// result.
		if (in == null) {
			return null;
		}
		DataServiceResult result = new DataServiceResult();
		// The action travels with the result, so one responder can tell several requests apart, as
		// RegisterActivity does.
		result.action = action;
		return parseResponse(in, responder, result);
	}

	@Override
	protected void onPostExecute(DataServiceResult result) {
		if (result == null) {
			responder.onFailure();
		} else {
			responder.onResult(result);
		}
	}

	public interface DataServiceResponder {
		void onFailure();

		void onResult(DataServiceResult result);
	}

	public static class DataServiceResult {
		public String action;
		public String msg;
		public Object result;
	}
}
