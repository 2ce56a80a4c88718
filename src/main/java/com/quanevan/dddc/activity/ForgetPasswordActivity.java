/*
 * Declares a password-recovery screen whose responder callbacks ignore every reply and failure.
 */
package com.quanevan.dddc.activity;

import com.quanevan.dddc.utils.BaseDataService;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends BasicActivity implements BaseDataService.DataServiceResponder{

	@Override
	public void onFailure() {
		
	}

	@Override
	public void onResult(BaseDataService.DataServiceResult result) {
		
	}
	
	
}
