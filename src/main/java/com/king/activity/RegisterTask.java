/*
 * Submits the registration fields given to execute. On error "0" it opens LoginActivity with the
 * phone number as an extra and closes the registration screen; any other answer shows the server's
 * message.
 */
package com.king.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.common.JsonParser;

import java.util.Map;

class RegisterTask extends AsyncTask<String, Void, String> {
	final RegisterNowActivity activity;
	private String telphone;

	RegisterTask(RegisterNowActivity activity) {
		this.activity = activity;
	}

	/** 参数依次是手机号、姓名、密码、验证码、省、市、区和技能 */
	@Override
	protected String doInBackground(String... values) {
		// Kept for onPostExecute, which has no access to the execute arguments.
		telphone = values[0];
		// values is passed whole, so the eight keys pair with the eight values by index.
		return HttpUtils.postToServer("app_user.php", true, "register", new String[] {
				"telphone", "name", "password", "code", "province", "city", "district",
				"work_type" }, values);
	}

	@Override
	protected void onPostExecute(String result) {
		activity.progressDialog.dismiss();
		Map<String, String> map = JsonParser.parseJsonToMap(result, new String[] {});
		if ("0".equals(map.get("error"))) {
			Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("telphone", telphone);
			activity.startActivity(intent);
			activity.finish();
		} else {
			Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
