package com.king.net;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.king.heyehomestwork.AppConstants;
import com.king.common.HttpUtils;

/**
 * Raw AsyncTask: doInBackground and onPostExecute forward to the typed helpers below, so the
 * result must stay a String or the cast in onPostExecute fails; the arguments are not used.
 */
class OrderStatusTask extends AsyncTask {
	final PayHelper owner;

	OrderStatusTask(PayHelper payHelper) {
		super();
		this.owner = payHelper;
	}

	protected String fetchOrderStatus(Void... v) {
		String str = HttpUtils.postToServer("app_order_status.php", true, "order_status", new String[] {"user_id", "out_trad_no"}, new String[] {AppConstants.userId, AppConstants.outTradeNo});
		
		Log.i("str", str + "");
		return str;
	}
	
	/**
	 * The server reply is ignored; the owning screen is closed whenever the query completes,
	 * provided the helper still holds a context.
	 */
	protected void onStatusLoaded(String result)
	{
		if (owner.context != null)
		{
			((Activity) owner.context).finish();
		}
	}
	
	@Override
	protected Object doInBackground(Object... args)
	{
		return fetchOrderStatus();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onStatusLoaded((String) result);
	}
}
