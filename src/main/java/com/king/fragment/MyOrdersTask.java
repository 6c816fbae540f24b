/*
 * Loads the worker's orders with the status chosen by the homepage tab from the my_orders action
 * of app_work.php and appends them to the homepage's list. Tab listeners such as
 * NewOrderClickListener set orderStatus, dateLabel and buttonVisibility and clear indentItems
 * before executing it. Each parsed DetailInfo copies the current dateLabel and buttonVisibility
 * from the homepage.
 */
package com.king.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.king.common.HttpUtils;
import com.king.data.DetailInfo;
import com.king.heyehomestwork.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MyOrdersTask extends AsyncTask<Void, Void, String> {
	final Homepage homepage;
	
	MyOrdersTask(Homepage homepageFragment){
		homepage = homepageFragment;
	}
	protected String requestMyOrders(Void... voids) {
		return HttpUtils.postToServer("app_work.php", true,
				"my_orders", new String[] { "grid",
						"status" }, new String[] {
						AppConstants.userId, homepage.orderStatus });
	}

	protected void showMyOrders(String s) {
		// The dialog shown by the tab listener closes first, so it goes away even when the request
		// returned null.
		homepage.progressDialog.cancel();
		if (s == null) {
			return;
		}
		Log.i("resultsss", s);
		List<DetailInfo> detailInfos = new ArrayList<DetailInfo>();
		try {
			JSONObject json = new JSONObject(s);
			JSONArray msgArray = json.getJSONArray("total");
			for (int i = 0; i < msgArray.length(); i++) {
				JSONObject order = msgArray.getJSONObject(i);
				DetailInfo info = new DetailInfo();
				info.setNumber(order.getString("number"));
				info.setName(order.getString("name"));
				// The area comes from the stored user address, not from the reply.
				info.setArea(AppConstants.userAddress);
				info.setAddress(order.getString("address"));
				info.setPhone(order.getString("phone"));
				info.setGrabTime(order.getString("qiang_time"));
				info.setTime(order.getString("time"));
				info.setDateLabel(homepage.dateLabel);
				info.setButtonVisibility(homepage.buttonVisibility);
				detailInfos.add(info);
			}
			// Items are added only after the whole array parses. A missing field in any order
			// throws before this line, so a bad reply adds nothing rather than a partial list.
			homepage.indentItems.addAll(detailInfos);
			homepage.indentAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	

	@Override
	protected String doInBackground(Void... params) {
		return requestMyOrders(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showMyOrders(result);
	}
}
