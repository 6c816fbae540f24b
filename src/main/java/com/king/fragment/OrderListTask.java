/*
 * Requests the orders matching the stored user id and skills from the order_list action of
 * app_work.php. Each entry of the total array becomes an ItemInfo carrying the stored user
 * address. The items are appended to the hall's list and its adapter is refreshed. A null reply or
 * a parse error leaves the list as it was.
 */
package com.king.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.king.common.HttpUtils;
import com.king.data.ItemInfo;
import com.king.heyehomestwork.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderListTask extends AsyncTask<Void, Void, String> {
	final Hall hall;
	
	OrderListTask(Hall hallFragment){
		hall = hallFragment;
	}
	protected String requestOrderList(Void... voids) {
		return HttpUtils.postToServer("app_work.php", true,
				"order_list", new String[] {
						"grid", "work_type" }, new String[] {
						AppConstants.userId, AppConstants.userSkills });
	}

	protected void parseOrderList(String s) {
		if (s == null) {
			return;
		}
		Log.i("resultxes", s);
		List<ItemInfo> infoList = new ArrayList<ItemInfo>();
		try {
			JSONObject json = new JSONObject(s);
			JSONArray msgArray = json.getJSONArray("total");

			for (int i = 0; i < msgArray.length(); i++) {
				JSONObject order = msgArray.getJSONObject(i);

				// indentBean is reassigned for every entry, so after a full parse it refers to the
				// last order, and GrabOrderTask later reads that order's number for its request.
				hall.indentBean = new ItemInfo();

				hall.indentBean.setNumber(order.getString("number"));
				hall.indentBean.setWorkType(order.getString(""));
				hall.indentBean.setName(order.getString("name"));
				hall.indentBean.setAddress(AppConstants.userAddress);
				hall.indentBean.setTime(order.getString("time"));
				infoList.add(hall.indentBean);
			}
			// Nothing is added unless every entry parses, because a JSONException skips this line.
			hall.indentItems.addAll(infoList);
			hall.indentAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestOrderList(params);
	}

	@Override
	protected void onPostExecute(String result) {
		parseOrderList(result);
	}

}
