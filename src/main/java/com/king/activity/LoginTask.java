/*
 * Posts the stored account and password to the login action. On error code "0" it saves both in
 * the private "pwd" preferences, opens the main screen with the user's id, phone, skills and
 * address as extras, and closes the login screen.
 */
package com.king.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.common.JsonParser;
import com.king.heyehomestwork.MainActivity;

import java.util.Map;

class LoginTask extends AsyncTask<Void, Void, String> {
	final LoginActivity activity;

	LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.postToServer("app_user.php", true, "login",
				new String[] { "telphone", "password" },
				new String[] { activity.tempUserName, activity.tempPassword });
	}

	@Override
	protected void onPostExecute(String result) {
		// Dismissed first so the dialog closes on both the failure and the success path.
		activity.progressDialog.dismiss();
		Map<String, String> map = JsonParser.parseJsonToMap(result, new String[] {});
		// Any error other than the string "0", a missing key included, counts as failure and shows
		// the server's message.
		if (!"0".equals(map.get("error"))) {
			Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
			return;
		}
		// 保存账号，下次登录时自动填入
		SharedPreferences.Editor editor = activity.getSharedPreferences("pwd",
				Context.MODE_PRIVATE).edit();
		editor.putString("userName", activity.tempUserName);
		editor.putString("password", activity.tempPassword);
		editor.commit();

		Intent intent = new Intent(activity, MainActivity.class);
		intent.putExtra("userId", map.get("user_id"));
		intent.putExtra("telphone", map.get("telphone"));
		intent.putExtra("userSkills", map.get("work_type"));
		intent.putExtra("useraddress", map.get("address"));
		activity.startActivity(intent);
		activity.finish();
	}
}
