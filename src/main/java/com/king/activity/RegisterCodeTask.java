/*
 * Requests a registration code for the phone number read when the task is built. On error "0" it
 * sets count to 60, disables the send button and starts RegisterHandler's countdown with message
 * 0.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.common.JsonParser;

import java.util.Map;

class RegisterCodeTask extends AsyncTask<Void, Void, String> {
	final RegisterNowActivity activity;
	private final String telphone;

	RegisterCodeTask(RegisterNowActivity activity) {
		this.activity = activity;
		// Read in the constructor on the main thread, since doInBackground must not touch views.
		telphone = activity.telEdit.getText().toString().trim();
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.postToServer("app_user.php", true, "send_code",
				new String[] { "telphone", "code_type" }, new String[] { telphone, "register" });
	}

	@Override
	protected void onPostExecute(String result) {
		Map<String, String> map = JsonParser.parseJsonToMap(result, new String[] {});
		if ("0".equals(map.get("error"))) {
			Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
			// 60 秒倒计时后才能再次发送
			activity.count = 60;
			activity.sendCodeButton.setEnabled(false);
			activity.handler.sendEmptyMessage(0);
		} else {
			Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
