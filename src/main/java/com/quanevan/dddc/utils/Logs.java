/*
 * Error-log helpers; String.valueOf writes a null message as "null", and the one-argument form
 * uses tag "dddc".
 */
package com.quanevan.dddc.utils;

import android.util.Log;

public class Logs {

	public static void logE(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void logE(String msg) {
		Log.e("dddc", String.valueOf(msg));
	}
}
