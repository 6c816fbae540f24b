/*
 * Fetches the user's orders on a background thread, then, back on the UI thread, stores the
 * returned array in MainActivity.orders and updates the badge. Until this succeeds, orders stays
 * null, which keeps two of the tab handlers inactive.
 */
package com.king.heyehomestwork;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.king.common.HttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderCountTask extends AsyncTask<Void, Void, String> {
	final MainActivity activity;

    OrderCountTask(MainActivity activity) {
        this.activity = activity;
    }
	
	/**
	 * Posts the stored user id with status "2" and returns the raw response text for
	 * showOrderCount to parse.
	 */
	protected String fetchOrders(Void... params) {
		return HttpUtils.postToServer(
			"app_work.php",
			true,
	        "my_orders",
	        new String[]{"grid", "status"},
	        new String[]{AppConstants.userId, "2"}
        );
	}
	
	@Override
    protected String doInBackground(Void... params) {
        return fetchOrders(params);
    }
	
	protected void showOrderCount(String result) {
		// A null response leaves both orders and the badge untouched.
		if (result == null) {
			return;
		}
		try {
			JSONObject jsonResult;
			jsonResult = new JSONObject(result);
			
			// getJSONArray throws when total is missing or is not an array; the catch below then
			// leaves orders unchanged.
			activity.orders = jsonResult.getJSONArray("total");
			if (activity.orders.length() > 0) {
				// Example: three orders with openHomepage false show the badge reading 3, while
				// with openHomepage true the text is still set but the badge stays hidden.
				if (! activity.openHomepage) {
					activity.orderBadge.setVisibility(View.VISIBLE);
				} else {
					activity.orderBadge.setVisibility(View.INVISIBLE);
				}
				activity.orderBadge.setText(String.valueOf(activity.orders.length()));
			} else {
				activity.orderBadge.setVisibility(View.INVISIBLE);
			}
			Log.i("totalArray", String.valueOf(activity.orders.length()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onPostExecute(String result) {
		showOrderCount(result);
	}
}
