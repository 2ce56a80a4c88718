/*
 * Builds the photo directory from the external storage root once, when the class loads.
 */
package com.quanevan.dddc.utils;

import android.os.Environment;

public class AppConstants {

	/** 照片保存目录 */
	public static final String PIC_DIR = Environment.getExternalStorageDirectory().getPath() + "/dddc/pic";
}
