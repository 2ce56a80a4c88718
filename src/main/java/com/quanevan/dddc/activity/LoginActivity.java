/*
 * Login screen: it reads the account and password fields, sends them as XML through LoginService
 * with the action "Login", and handles the reply in onResult. A "200" reply stores both values in
 * the shared UserInfo, keeps only the username in preferences, opens MainActivity, uploads the
 * push registration ID and closes this screen. The two text links reuse one Intent to open
 * RegisterActivity with flag 1 for registering or flag 2 for a forgotten password.
 */
package com.quanevan.dddc.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quanevan.dddc.R;
import com.quanevan.dddc.activity.register.RegisterActivity;
import com.quanevan.dddc.application.YztApplication;
import com.quanevan.dddc.server.JpushUploadService;
import com.quanevan.dddc.server.LoginService;
import com.quanevan.dddc.utils.BaseDataService;
import com.quanevan.dddc.utils.CommonUtil;
import com.quanevan.dddc.utils.XmlUtil;
import com.quanevan.dddc.vo.UserInfo;

/**
 * 登录页面
 */
public class LoginActivity extends BasicActivity implements View.OnClickListener, BaseDataService.DataServiceResponder {
	private EditText accountedit;
	private EditText password;
	private Button btnlogin;//登陆按钮
	private TextView nonumber;//没有账号呀
	private TextView forgetPwd;
	
	/**
	 * Shared by both register links; each click sets the target class and overwrites the "flag"
	 * extra before starting.
	 */
	private Intent i;
	/**
	 * Kept in fields so onResult, which runs after the request returns, stores exactly the values
	 * that were sent.
	 */
	private String userName;
	private String pwd;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		i=new Intent();
		init();
	}
	
	/**
	 * 初始化控件
	 * 方法名------init (void)
	 */
	private void init(){
		forgetPwd=(TextView)findViewById(R.id.textpassword);
		forgetPwd.setOnClickListener(this);
		
		nonumber=(TextView)findViewById(R.id.textnonumber);
		accountedit=(EditText)findViewById(R.id.accountedit);
		password=(EditText)findViewById(R.id.password);
		btnlogin=(Button)findViewById(R.id.loginbtn);
		btnlogin.setOnClickListener(this);
		nonumber.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginbtn:	
			//发送到后台进行验证
			userName=accountedit.getText().toString().trim();
			pwd=password.getText().toString().trim();
			// This activity is both context and responder, so the reply comes back to onResult
			// tagged "Login".
			LoginService loginS=new LoginService(this, this, XmlUtil.login(userName,pwd), "Login");
			loginS.execute();
			break;
		case R.id.textnonumber:
			//注册
			i.setClass(this, RegisterActivity.class);
			i.putExtra("flag", 1);//注册
			startActivity(i);
			break;
        case R.id.textpassword:
			i.setClass(this, RegisterActivity.class);
			i.putExtra("flag", 2);//忘记密码
			startActivity(i);
			break;
		}
	}

	@Override
	public void onFailure() {
		
		
	}

	@Override
	protected void onResume() {
		// Makes this activity the static YztApplication.context while it is in front; set before
		// super.onResume.
		YztApplication.context=this;
		super.onResume();
	}

	
	/**
	 * 
	 * 方法描述:<登陆返回后的操作>
	 * 方法名---onResult (@param result)
	 */
	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		// Replies for any other action are ignored, including the "SendPushToken" reply from
		// uploadJpush.
		if("Login".equals(result.action)){
			// Any other message, including null, falls to the failure toast because the literal is
			// compared first.
			if("200".equals(result.msg)){
				CommonUtil.showToast(this, "登入成功");
				//保持密码(只在内存中,不写入配置文件)
				UserInfo.sharedUserInfo().pwd=pwd;
				UserInfo.sharedUserInfo().userName=userName;
				// sp comes from BasicActivity; removing "password" leaves only the username in
				// stored preferences.
				SharedPreferences.Editor edit=sp.edit();
				edit.remove("password");
				edit.putString("username", userName);
				edit.commit();
				//登陆成功后,上传推送的信息
				startIntent(this, MainActivity.class);
				// Runs after MainActivity is launched and before finish; the registration ID is
				// read from YztApplication.
				uploadJpush();
				finish();
			}else{
				CommonUtil.showToast(this, "登录失败");
			}
		}
		
	}

	/**
	 * 
	 * 方法描述:<推送的消息上传到后台>
	 * 方法名---uploadJpush (void)
	 */
	private void uploadJpush(){
		String xml=XmlUtil.jpushUpload(YztApplication.registrationID);
		JpushUploadService server=new JpushUploadService(this, xml, "SendPushToken", this);
		server.execute();
	}


}
