/*
 * Keeps LoginActivity.tempPassword in step with the password field as focus leaves it; gaining
 * focus changes nothing.
 */
package com.king.activity;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	PasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 离开输入框时记下密码
		if (!hasFocus) {
			activity.tempPassword = activity.passwordInput.getText().toString().trim();
		}
	}
}
