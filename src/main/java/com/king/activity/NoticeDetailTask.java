/*
 * Fetches one message, chosen by the activity's messageId, from the message_info action off the UI
 * thread. It then stores the parsed map in the activity's detail field and fills the title,
 * content and time views from it. The image view is made visible and loaded only when the returned
 * image URL is more than the bare folder.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.view.View;

import com.king.common.AppUtils;
import com.king.common.HttpUtils;
import com.king.common.JsonParser;
import com.king.utils.ImageLoader;

class NoticeDetailTask extends AsyncTask<Void, Integer, String> {
	final NoticeDetialActivity activity;

	NoticeDetailTask(NoticeDetialActivity activity) {
		this.activity=activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		String result = HttpUtils.postToServer("app_user.php", true, "message_info",
				new String[] { "" }, new String[] { activity.messageId});
		AppUtils.logDebug("", "" + result);
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// This runs on the UI thread, so the views can be set directly.
		activity.detail = JsonParser.parseJsonToMap(result, new String[] {});
			activity.titleText
					.setText(activity.detail.get("message_title").toString());
			activity.contentText
					.setText(activity.detail.get("message_content").toString());
			activity.timeText
					.setText(activity.detail.get("message_time").toString());
			activity.imageUrl = activity.detail.get("message_images").toString();
			// the bare image folder means the message has no image
			if (!activity.imageUrl.equals("http://www.appserver.example/data/indeximg/")) {
				activity.imageView.setVisibility(View.VISIBLE);
				new ImageLoader(activity.imageView).loadImage(activity.getApplication(), activity.imageUrl);
			}
	}
}
