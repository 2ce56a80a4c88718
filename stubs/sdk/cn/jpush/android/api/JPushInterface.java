/* Stand-in for the JPush push SDK, a push service that can't be reached here: it gives this install a registration id. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {

	/** Makes this install's registration id on its first start. */
	public static void init(Context context) {
		SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
		if (!sp.contains("registrationID")) {
			sp.edit().putString("registrationID", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences("jpush", Context.MODE_PRIVATE).getString("registrationID", "");
	}
}
