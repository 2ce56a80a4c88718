/*
 * Application object that starts the push SDK when the process starts. It holds app-wide static
 * state: the registration id read right after init, the current screen context, and flags that
 * screens share.
 */
package com.quanevan.dddc.application;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class YztApplication extends Application {

	/** 余额变化的广播 */
	public static final String ACTION = "com.quanevan.dddc.action.DDB";
	/** 当前界面 */
	public static Context context;
	/** 推送注册号 */
	public static String registrationID;
	/** 选择地址:true时点选直接返回,false时先保存再返回 */
	public static boolean type;
	/** 是否轮询任务回复 */
	public static boolean isRuningResponse;

	@Override
	public void onCreate() {
		super.onCreate();
		// Screens such as MainActivity overwrite this with themselves when they resume.
		context = this;
		JPushInterface.init(this);
		registrationID = JPushInterface.getRegistrationID(this);
	}
}
