/*
 * Sends the chosen PayActivity option to the server's add_to_cart action on a background thread.
 * Back on the UI thread, it parses the reply and starts SubmitOrderTask only when the reply's
 * error field is the string 0.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.king.common.HttpUtils;
import com.king.heyehomestwork.AppConstants;

class AddToCartTask extends AsyncTask<Void, Integer, String> {
	final PayActivity activity;

	AddToCartTask(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.postToServer("app_order.php", true,
				"add_to_cart", new String[] { "user_id", "goods_id", "number",
						"spec" }, new String[] { AppConstants.userId , activity.amount, "1", "" });
	}

	@Override
	protected void onPostExecute(String result) {
		// A null reply ends the chain silently, and no order is submitted.
		if (result == null) {
			return;
		}
		Log.i("result", result);
		try {
			JSONObject object = new JSONObject(result);
			String state = object.getString("error");
			if (state.equals("0")) {
				new SubmitOrderTask(activity).execute();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
