/*
 * Posts an XML string as UTF-8 and returns the whole response body as an in-memory stream. It
 * returns null, and logs the I/O error where there is one, on any status other than 200 or any I/O
 * error. readAll drains a stream into a byte array and closes it.
 */
package com.quanevan.dddc.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetUtils {

	/**
	 * 以POST方式发送XML请求,返回服务器的应答;没有应答时返回null
	 */
	public static InputStream sendRequest(String url, String xml) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each give up after ten seconds.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(xml.getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return new ByteArrayInputStream(readAll(conn.getInputStream()));
		} catch (IOException e) {
			Logs.logE("NetUtils", e.toString());
			return null;
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// The loop stops when read returns 0 or -1.
		for (int n; (n = in.read(buf)) > 0;) {
			bao.write(buf, 0, n);
		}
		in.close();
		return bao.toByteArray();
	}
}
