/*
 * Fetches the work types from the server off the main thread, then appends each entry's name to
 * the activity's skill list in server order and refreshes the grid.
 */
package com.king.activity;

import android.os.AsyncTask;

import com.king.common.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载服务类型（id 14 到 21，与技能格子的 position + 14 对应）到技能列表。
 */
class LoadWorkTypesTask extends AsyncTask<Void, Void, String> {
	final RegisterNowActivity activity;

	LoadWorkTypesTask(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.postToServer("app_work.php", true, "work_types", new String[] {},
				new String[] {});
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			JSONArray types = new JSONObject(result).getJSONArray("total");
			for (int i = 0; i < types.length(); i++) {
				activity.skills.add(types.getJSONObject(i).getString("name"));
			}
			activity.skillAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
