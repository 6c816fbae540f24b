/*
 * Uploads the chosen avatar and its form fields as one multipart POST. On error "0" it stores the
 * uploaded file's bytes in the avatar cache and shows the new bitmap. The static upload method is
 * shared, and ReceiptUploadTask calls it with its own fields and files. The request data lives on
 * the activity in uploadParams and uploadFiles, which must be set before execute.
 */
package com.king.activity;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.king.common.HttpUtils;
import com.king.common.JsonParser;
import com.king.heyehomestwork.AppConstants;
import com.king.utils.AvatarCache;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

class PhotoUploadTask extends AsyncTask<Void, Void, String> {
	final MyInfoActivity activity;

	PhotoUploadTask(MyInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts the text fields and the files as multipart/form-data and returns the answer, or null
	 * when the upload fails.
	 */
	static String upload(String url, Map params, Map<String, File> files) {
		// The timestamp makes the boundary differ per request; the boundary must not occur inside
		// any part, since it marks where each part ends.
		String boundary = "----heyehome" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			for (Object key : params.keySet()) {
				// Each text part is a dash-prefixed boundary line, a Content-Disposition header, a
				// blank line, the value, then CRLF, all encoded as UTF-8.
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
						+ "\"\r\n\r\n" + params.get(key) + "\r\n").getBytes("UTF-8"));
			}
			for (String key : files.keySet()) {
				File file = files.get(key);
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key
						+ "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(HttpUtils.readAll(new FileInputStream(file)));
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing boundary carries two trailing dashes to tell the server no parts follow.
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
			return HttpUtils.readBody(conn);
		} catch (Exception e) {
			Log.e("upload", "upload to " + url + " failed", e);
			return null;
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return upload(MyInfoActivity.uploadUrl, activity.uploadParams, activity.uploadFiles);
	}

	@Override
	protected void onPostExecute(String result) {
		Map<String, String> map = JsonParser.parseJsonToMap(result, new String[] {});
		if ("0".equals(map.get("error"))) {
			// 新头像存为个人中心和个人信息页读取的头像文件
			activity.avatarCache = new AvatarCache(activity,
					AppConstants.externalStorageDir + "/heyehomestwork/avatar/");
			try {
				activity.avatarCache.put("avatar.png",
						HttpUtils.readAll(new FileInputStream(activity.uploadFiles.get("upload_work_photo"))));
			} catch (java.io.IOException e) {
				e.printStackTrace();
			}
			activity.avatarView.setImageBitmap(activity.photo);
			Toast.makeText(activity, "头像上传成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, "头像上传失败", Toast.LENGTH_SHORT).show();
		}
	}
}
