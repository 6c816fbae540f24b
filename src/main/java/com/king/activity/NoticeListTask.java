/*
 * Loads type 11 messages from the message action in the background and turns each entry of the
 * reply's total array into a NoticeInfo. The new entries are appended to NoticeActivity's notices
 * list, and its adapter is told to redraw. The number of entries fetched is then saved in the
 * news_number preferences under new_number.
 */
package com.king.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.king.common.HttpUtils;
import com.king.data.NoticeInfo;

class NoticeListTask extends AsyncTask<Void, Integer, String> {
	final NoticeActivity activity;

	NoticeListTask(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = HttpUtils.postToServer("app_user.php", true, "message",
				new String[] { "message_type" }, new String[] { "11" });
		// Concatenating with an empty string turns a null reply into the text null for the log.
		Log.i("result", result + "");
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		if (result == null) {
			return;
		}

		// Entries gather here first and reach the activity only after the whole array parses, so a
		// JSONException midway adds none of them.
		List<NoticeInfo> msgList = new ArrayList<NoticeInfo>();
		try {
			JSONObject object = new JSONObject(result);
			JSONArray array = object.getJSONArray("total");
			for (int i = 0; i < array.length(); i++) {
				JSONObject message = array.getJSONObject(i);
				NoticeInfo notice = new NoticeInfo();
				notice.setId(message.getString(""));
				notice.setTitle(message.getString("message_title"));
				notice.setDescription(message.getString("message_des"));
				notice.setTime(message.getString("message_time"));

				msgList.add(notice);
			}

			activity.notices.addAll(msgList);

			activity.noticeAdapter.notifyDataSetChanged();

			Log.i("msgList", msgList.size() + "");
			SharedPreferences preferences = activity.getSharedPreferences(
					"news_number", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("new_number", msgList.size());
			editor.commit();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
