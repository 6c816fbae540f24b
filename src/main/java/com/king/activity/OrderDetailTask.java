/*
 * Asks the server for one order's details by order number and the global user id. On error "0" it
 * fills the receipt screen's name, phone, address, time and content views.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.heyehomestwork.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

class OrderDetailTask extends AsyncTask<Void, Void, String> {
	final UploadingReceipt activity;

	OrderDetailTask(UploadingReceipt activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.postToServer("app_work.php", true, "order_info",
				new String[] { "number", "grid" },
				new String[] { activity.orderId, AppConstants.userId });
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// getString throws when "error" is missing, so such an answer lands in the catch block
			// and changes no view.
			if (!"0".equals(json.getString("error"))) {
				Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject order = json.getJSONObject("result");
			activity.nameText.setText(order.getString("name"));
			activity.telText.setText(order.getString("phone"));
			activity.addressText.setText(order.getString("address"));
			activity.timeText.setText(order.getString("time"));
			// Content shows as the type name, a full-width colon, then the text.
			activity.contentText.setText(order.getString("type_name") + "：" + order.getString("content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
