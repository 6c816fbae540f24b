/*
 * Fetches the user's integral for the stored phone number from the getintegral action of
 * app_user.php in the background. It writes the reply's result field into the wallet fragment's
 * walletText. A null reply or JSON without a result leaves the text unchanged, and the error is
 * only printed.
 */
package com.king.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.king.common.HttpUtils;
import com.king.heyehomestwork.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

class IntegralTask extends AsyncTask<Void, Void, String> {
	final MySetWallet walletFragment;
	
	IntegralTask(MySetWallet wallet){
		walletFragment = wallet;
	}
	protected String requestIntegral(Void... voids) {
		String str = HttpUtils.postToServer("app_user.php", true,
				"getintegral", new String[] { "telphone" },
				new String[] { AppConstants.telphone });
		// The concatenation turns a null reply into the text null before logging.
		Log.i("str", str + "");
		return str;
	}

	protected void showIntegral(String s) {
		if (s == null) {
			return;
		}
		Log.i("resultxes", s);
		try {
			JSONObject obj = new JSONObject(s);
			String integral = obj.getString("result");
			walletFragment.walletText.setText(integral);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return requestIntegral(params);
	}

	@Override
	protected void onPostExecute(String result) {
		showIntegral(result);
	}
}
