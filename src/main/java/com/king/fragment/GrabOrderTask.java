/*
 * Sends a grab request for the order currently held in hall.indentBean to app_work.php. On the UI
 * thread it then closes the hall's progress dialog and passes the reply's messinfo and message
 * fields to showResultDialog. A null reply or unparsable JSON ends after the dialog closes, and no
 * result is shown.
 */
package com.king.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.king.common.HttpUtils;
import com.king.heyehomestwork.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

class GrabOrderTask extends AsyncTask<Void, Void, String> {
	final Hall hall;
	GrabOrderTask(Hall hallFragment){
		hall = hallFragment;
	}
	protected String requestGrabOrder(Void... voids) {
		return HttpUtils.postToServer("app_work.php", true,
				"grab_buttom", new String[] { "grid",
						"number", "telphone" }, new String[] {
						AppConstants.userId, hall.indentBean.getNumber(), AppConstants.telphone });
	}

	protected void handleGrabResult(String s) {
		// Cancelling before the null check makes the dialog close even when the request returned
		// null.
		hall.progressDialog.cancel();
		if (s == null) {
			return;
		}
		Log.i("resultxes", s);
		try {
			JSONObject jsonObject = new JSONObject(s);
			String status = jsonObject.getString("messinfo");
			String message = jsonObject.getString("message");
			hall.showResultDialog(status,message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	

	@Override
	protected String doInBackground(Void... params) {
		return requestGrabOrder(params);
	}

	@Override
	protected void onPostExecute(String result) {
		handleGrabResult(result);
	}
}
