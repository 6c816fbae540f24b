/*
 * Drives the resend countdown from the activity's shared count field: starting at 60, the label
 * shows 60 down to 1 over 60 messages, and the 61st message restores the button.
 */
package com.king.activity;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
	final RegisterNowActivity activity;

	RegisterHandler(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 每秒倒数一次，数到 0 时按钮恢复
		if (activity.count > 0) {
			activity.sendCodeButton.setText(activity.count + "秒后重发");
			activity.count--;
			sendEmptyMessageDelayed(0, 1000);
		} else {
			activity.sendCodeButton.setText("获取验证码");
			activity.sendCodeButton.setEnabled(true);
		}
	}
}
