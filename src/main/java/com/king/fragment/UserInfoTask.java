/*
 * Fetches the worker's profile for the stored phone number, with app_type 1, from get_work_info.
 * It fills the My fragment's name and region labels and then loads the avatar. The photo path from
 * the reply is stored in photoPath and appended to the server base URL. A new AvatarCache rooted
 * at heyehomestwork/avatar under external storage is created on each run before ImageLoader
 * displays the image.
 */
package com.king.fragment;

import android.os.AsyncTask;
import android.util.Log;

import com.king.common.HttpUtils;
import com.king.utils.AvatarCache;
import com.king.utils.ImageLoader;
import com.king.heyehomestwork.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoTask extends AsyncTask<Void, Void, String> {
	final My fragment;
	UserInfoTask(My myFragment){
		fragment = myFragment;
	}
	protected String requestUserInfo(Void... voids) {
		String str = HttpUtils.postToServer("app_user.php", true,
				"get_work_info", new String[] {
						"telphone", "app_type" }, new String[] { AppConstants.telphone, "1" });
		Log.i("str", str + "");
		return str;
	}

	protected void showUserInfo(String s) {
		if (s == null) {
			return;
		}
		Log.i("resultxes", s);
		try {
			JSONObject json = new JSONObject(s);
			JSONObject profile = json.getJSONObject("result");

			fragment.usernameView.setText(profile.getString("name"));

			// Province, city and district are joined with two spaces each, giving for example
			// Guangdong  Shenzhen  Nanshan.
			fragment.provinceView.setText(profile.getString("province") + "  "
					+ profile.getString("city") + "  "
					+ profile.getString("district"));

			fragment.photoPath = profile.getString("person_photo");
			String avatarUrl = "http://www.appserver.example/"
					+ fragment.photoPath;
			fragment.avatarCache = new AvatarCache(fragment.getActivity(),
					AppConstants.externalStorageDir + "/heyehomestwork/avatar/");
			new ImageLoader(fragment.avatarView).display(fragment.getActivity(), avatarUrl,
					fragment.avatarCache);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected String doInBackground(Void... params) {
		return requestUserInfo(params);
	}
	@Override
	protected void onPostExecute(String result) {
		showUserInfo(result);
	}

}
