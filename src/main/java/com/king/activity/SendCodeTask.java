/*
 * Requests a reset code for the phone in phoneEdit and stores that phone on the activity at
 * construction. On error "0" it keeps the returned code in serverCode and starts ResetHandler at
 * 60 seconds.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.common.JsonParser;

import java.util.Map;

class SendCodeTask extends AsyncTask<Void, Void, String> {
	final ResetPasswordActivity activity;

	SendCodeTask(ResetPasswordActivity activity) {
		this.activity = activity;
		// Captured on the main thread before the background call; ResetPasswordTask later reuses
		// this same field.
		activity.phone = activity.phoneEdit.getText().toString().trim();
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.postToServer("app_user.php", true, "send_code",
				new String[] { "telphone", "code_type" }, new String[] { activity.phone, "reset" });
	}

	@Override
	protected void onPostExecute(String result) {
		Map<String, String> map = JsonParser.parseJsonToMap(result, new String[] {});
		if ("0".equals(map.get("error"))) {
			activity.serverCode = map.get("code");
			Toast.makeText(activity, "验证码已发送", Toast.LENGTH_SHORT).show();
			// arg1 is the number of seconds left
			activity.handler.sendMessage(activity.handler.obtainMessage(0, 60, 0));
		} else {
			Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
