/*
 * Routes the login screen's clicks by view id: the login button checks the trimmed account and
 * password, shows progress and starts LoginTask, while the two text links open the reset-password
 * and registration screens.
 */
package com.king.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.king.heyehomestwork.R;

class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_login_login:
			// Stored on the activity because LoginTask reads these fields in the background rather
			// than taking arguments.
			activity.tempUserName = activity.userNameInput.getText().toString().trim();
			activity.tempPassword = activity.passwordInput.getText().toString().trim();
			if (activity.tempUserName.isEmpty() || activity.tempPassword.isEmpty()) {
				Toast.makeText(activity, "请输入账号和密码", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.showProgressDialog();
			new LoginTask(activity).execute();
			break;
		case R.id.tv_login_forgetpassword:
			activity.startActivity(new Intent(activity, ResetPasswordActivity.class));
			break;
		case R.id.tv_register_now:
			activity.startActivity(new Intent(activity, RegisterNowActivity.class));
			break;
		default:
			break;
		}
	}
}
