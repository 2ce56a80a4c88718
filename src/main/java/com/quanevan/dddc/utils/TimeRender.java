/*
 * Formats the current time as yyyy-MM-dd HH:mm:ss on a 24-hour clock, creating a new formatter on
 * each call.
 */
package com.quanevan.dddc.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeRender {

	/** 刷新时间,如 2014-05-01 12:30:00 */
	public static String freshTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
