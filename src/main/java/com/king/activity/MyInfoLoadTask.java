/*
 * Loads the worker's profile for the global phone number, with app_type "1", and fills the profile
 * views from the "result" object.
 */
package com.king.activity;

import android.os.AsyncTask;

import com.king.common.HttpUtils;
import com.king.heyehomestwork.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

class MyInfoLoadTask extends AsyncTask<Void, Void, String> {
	final MyInfoActivity activity;

	MyInfoLoadTask(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.postToServer("app_user.php", true, "get_work_info",
				new String[] { "telphone", "app_type" }, new String[] { AppConstants.telphone, "1" });
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			JSONObject info = new JSONObject(result).getJSONObject("result");
			activity.userNameView.setText(info.getString("name"));
			// Province, city and district are joined with two spaces, e.g. "A  B  C".
			activity.areaView.setText(info.getString("province") + "  " + info.getString("city")
					+ "  " + info.getString("district"));
			activity.typeView.setText(info.getString("work_type_name"));
			activity.telView.setText(info.getString("telphone"));
			activity.orderNumView.setText(info.getString("order_num"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
