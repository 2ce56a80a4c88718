/*
 * Serves both registration and password reset, chosen by the "flag" extra: 1, the default,
 * registers, and any other value resets. The button checks both fields, then runs a LoginService
 * request. Its action name, "Register" or "ResetPassword", comes back in the result and decides
 * what onResult does.
 */
package com.quanevan.dddc.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.quanevan.dddc.R;
import com.quanevan.dddc.activity.BasicActivity;
import com.quanevan.dddc.activity.ConfirmActivity;
import com.quanevan.dddc.server.LoginService;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.XmlUtil;

/**
 * 注册(flag 1)和找回密码(flag 2)
 */
public class RegisterActivity extends BasicActivity implements View.OnClickListener,
		BaseDataService.DataServiceResponder {
	private int flag;
	private EditText phone;
	private EditText pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// A caller that passes no flag gets the registration screen.
		flag = getIntent().getIntExtra("flag", 1);
		CommonUtil.initTitle(this, flag == 1 ? "注册" : "找回密码");
		phone = (EditText) findViewById(R.id.edtphonenum);
		pwd = (EditText) findViewById(R.id.et_pwd_one);
		findViewById(R.id.btnnext).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		String userName = phone.getText().toString().trim();
		String password = pwd.getText().toString().trim();
		// Input is trimmed first, so fields that hold only spaces count as empty.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			CommonUtil.showToast(this, "请完善信息");
			return;
		}
		if (flag == 1) {
			new LoginService(this, this, XmlUtil.register(userName, password), "Register").execute();
		} else {
			new LoginService(this, this, XmlUtil.resetPassword(userName, password), "ResetPassword").execute();
		}
	}

	@Override
	public void onFailure() {
		CommonUtil.showToast(this, "网络异常");
	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		// Any code other than "200" shows the server's message, which readHeader leaves in
		// result.result.
		if (!"200".equals(result.msg)) {
			CommonUtil.showToast(this, (String) result.result);
		} else if ("Register".equals(result.action)) {
			// 注册成功,进入身份验证
			Intent intent = new Intent(this, ConfirmActivity.class);
			// On success LoginService puts the UID text in result.result when the response has
			// one, and it is passed on here as userId.
			intent.putExtra("userId", (String) result.result);
			startActivity(intent);
			finish();
		} else {
			// The reset path just closes the page, leaving the user to log in again.
			CommonUtil.showToast(this, "密码已修改,请登录");
			finish();
		}
	}
}
