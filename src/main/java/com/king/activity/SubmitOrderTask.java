/*
 * Creates an order on the server for the global user id. On error "0" it stores the trade number
 * in AppConstants.outTradeNo and starts payment through PayHelper with the returned subject, body
 * and total fee.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.common.JsonParser;
import com.king.heyehomestwork.AppConstants;
import com.king.net.PayHelper;

import java.util.Map;

class SubmitOrderTask extends AsyncTask<Void, Void, String> {
	final PayActivity activity;

	SubmitOrderTask(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	protected String doInBackground(Void... params) {
		return HttpUtils.postToServer("app_order.php", true, "submit_order",
				new String[] { "user_id" }, new String[] { AppConstants.userId });
	}

	@Override
	protected void onPostExecute(String result) {
		Map<String, String> map = JsonParser.parseJsonToMap(result, new String[] {});
		if ("0".equals(map.get("error"))) {
			// Stored in a static field before paying, so the trade number outlives this task.
			AppConstants.outTradeNo = map.get("out_trade_no");
			new PayHelper(activity).pay(map.get("subject"), map.get("body"), map.get("total_fee"));
		} else {
			Toast.makeText(activity, map.get("message"), Toast.LENGTH_SHORT).show();
		}
	}
}
