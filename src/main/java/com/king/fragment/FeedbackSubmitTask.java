/*
 * Posts the feedback text, the stored user id and the phone number to the add_opinion action of
 * app_user.php off the UI thread. Back on the UI thread it parses the reply into a map. An error
 * value of 0 shows a toast and finishes the hosting activity. Any other value, or any exception
 * while parsing, shows a toast and leaves the screen open.
 */
package com.king.fragment;

import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.AppUtils;
import com.king.common.HttpUtils;
import com.king.common.JsonParser;
import com.king.heyehomestwork.AppConstants;

import java.util.Map;

class FeedbackSubmitTask extends AsyncTask<Void, Void, String> {
	final MySetFeedback feedbackFragment;
	FeedbackSubmitTask(MySetFeedback feedback){
		feedbackFragment = feedback;
	}
	protected String requestSubmitFeedback(Void... voids) {
		String str = HttpUtils.postToServer("app_user.php", true,
				"add_opinion", new String[] { "user_id",
						"content", "telphone" }, new String[] { AppConstants.userId,
						feedbackFragment.feedbackEdit.getText().toString(),
						AppConstants.telphone });
		AppUtils.logDebug("", str + "");
		return str;
	}

	protected void handleSubmitResult(String s) {
		super.onPostExecute(s);
		try {
			Map<String, String> map = JsonParser.parseJsonToMap(
					s, new String[] {});
			// A null error value throws here and is handled by the catch below, in the same way as
			// a parse failure.
			if (map.get("error").equals("0")) {
				AppUtils.showToast(feedbackFragment.getActivity(),
						"", Toast.LENGTH_SHORT);
				feedbackFragment.getActivity().finish();
			} else {
				AppUtils.showToast(feedbackFragment.getActivity(),
						"", Toast.LENGTH_SHORT);
			}
		} catch (Exception e) {
			AppUtils.showToast(feedbackFragment.getActivity(),
					"", Toast.LENGTH_SHORT);
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestSubmitFeedback(params);
	}
	@Override
	protected void onPostExecute(String result) {
		handleSubmitResult(result);
	}
}
