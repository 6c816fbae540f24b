/*
 * Listens for focus changes on the login screen's account box and stores its trimmed text in the
 * activity's tempUserName field each time the box loses focus.
 */
package com.king.activity;

import android.view.View;

class UserNameFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	UserNameFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// 离开输入框时记下账号
		if (!hasFocus) {
			// Leading and trailing spaces are cut, so " 13800000000 " is stored as "13800000000".
			activity.tempUserName = activity.userNameInput.getText().toString().trim();
		}
	}
}
