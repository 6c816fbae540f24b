/*
 * Posts the phone, the new password and the code kept from SendCodeTask's answer to the reset
 * action. On error "0" it confirms and closes the reset screen; otherwise it shows the server's
 * message.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.common.JsonParser;

import java.util.Map;

class ResetPasswordTask extends AsyncTask<Void, Void, String> {
	final ResetPasswordActivity activity;

	ResetPasswordTask(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		// phone and serverCode are set by SendCodeTask, so a code must have been sent first for
		// them to hold values.
		return HttpUtils.postToServer("app_user.php", true, "reset_password",
				new String[] { "telphone", "password", "code" },
				new String[] { activity.phone, activity.newPassword, activity.serverCode });
	}

	@Override
	protected void onPostExecute(String result) {
		Map<String, String> map = JsonParser.parseJsonToMap(result, new String[] {});
		if ("0".equals(map.get("error"))) {
			Toast.makeText(activity, "密码重置成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
