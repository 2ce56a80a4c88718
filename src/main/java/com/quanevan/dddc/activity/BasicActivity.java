/*
 * Base class for the app's activities. onCreate opens the private "config" preferences into sp, so
 * a subclass must call super.onCreate before it reads sp. It also keeps one progress dialog at a
 * time and offers shortcuts for starting a screen and hiding the window title.
 */
package com.quanevan.dddc.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.quanevan.dddc.utils.CommonUtil;

/**
 * 所有页面的基类
 */
public class BasicActivity extends Activity {
	/** 配置文件config */
	protected SharedPreferences sp;
	private ProgressDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sp = getSharedPreferences("config", MODE_PRIVATE);
	}

	public void startIntent(Context context, Class<?> cls) {
		startActivity(new Intent(context, cls));
	}

	public void showProgressBar(Context context, String msg) {
		// Each call replaces the stored dialog, so closeProgressBar only dismisses the most recent
		// one.
		progress = CommonUtil.myProgressDialog(context, msg);
		progress.show();
	}

	public void closeProgressBar() {
		if (progress != null) {
			progress.dismiss();
		}
	}

	/** 无标题窗口,需在setContentView之前调用 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
