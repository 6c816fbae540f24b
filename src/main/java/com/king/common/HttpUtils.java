package com.king.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {

	/** 服务器地址 */
	public static final String serverUrl = "http://www.appserver.example/";

	/**
	 * Posts the action and the key/value pairs as a form to the server file and returns the
	 * body, or null when the request fails.
	 */
	public static String postToServer(String file, boolean withAction, String action,
			String[] keys, String[] values) {
		try {
			// values must be at least as long as keys. A shorter array throws inside this try, and
			// the call returns null. A null value is sent as empty. Example: action "login", keys
			// {"tel","pwd"} and values {"138", null} give action=login&tel=138&pwd=
			StringBuilder form = new StringBuilder();
			if (withAction) {
				form.append("action=").append(URLEncoder.encode(action, "UTF-8"));
			}
			for (int i = 0; i < keys.length; i++) {
				// The separator goes only between pairs, so without an action the first pair has
				// no leading '&'.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(keys[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(values[i] == null ? "" : values[i], "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(serverUrl + file).openConnection();
			// It allows five seconds to connect and ten seconds to wait for data.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return readBody(conn);
		} catch (Exception e) {
			// Any failure, including a non-200 answer rejected by readBody, is logged and turned
			// into null.
			Log.e("HttpUtils", "post " + file + " failed", e);
			return null;
		}
	}

	/**
	 * Reads the answer of the connection as UTF-8 text; an answer other than 200 counts as a
	 * failure.
	 */
	public static String readBody(HttpURLConnection conn) throws Exception {
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new java.io.IOException("HTTP " + conn.getResponseCode());
		}
		return new String(readAll(conn.getInputStream()), "UTF-8");
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int count;
		while ((count = in.read(buffer)) != -1) {
			data.write(buffer, 0, count);
		}
		in.close();
		return data.toByteArray();
	}

	/** 检查网络是否可用 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and having no active network both count as unavailable.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
