/*
 * Runs the reset-code countdown with the seconds left carried in each message's arg1 rather than
 * in a shared field; starting at 60, it shows 60 down to 1, then arg1 0 re-enables the button.
 */
package com.king.activity;

import android.os.Handler;
import android.os.Message;

class ResetHandler extends Handler {
	final ResetPasswordActivity activity;

	ResetHandler(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// msg.arg1 秒后才能再次发送验证码
		if (msg.arg1 > 0) {
			activity.sendCodeButton.setEnabled(false);
			activity.sendCodeButton.setText(msg.arg1 + "秒后重发");
			sendMessageDelayed(obtainMessage(0, msg.arg1 - 1, 0), 1000);
		} else {
			activity.sendCodeButton.setText("获取验证码");
			activity.sendCodeButton.setEnabled(true);
		}
	}
}
