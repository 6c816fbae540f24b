package com.king.utils;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageLoadTask extends AsyncTask<Void, Void, byte[]> {
	final ImageLoader loader;
	private final String url;
	private final AvatarCache cache;

	ImageLoadTask(ImageLoader loader, String url, AvatarCache cache) {
		this.loader = loader;
		this.url = url;
		this.cache = cache;
	}

	@Override
	protected byte[] doInBackground(Void... params) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = in.read(buffer)) != -1) {
				data.write(buffer, 0, count);
			}
			in.close();
			if (cache != null) {
				cache.put(url, data.toByteArray());
			}
			return data.toByteArray();
		} catch (Exception e) {
			Log.e("ImageLoader", "load " + url + " failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(byte[] data) {
		if (data != null) {
			loader.imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
	}
}
