package com.king.utils;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.king.common.HttpUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image URL off the main thread, stores the bytes in the cache when one is given,
 * and then shows them in the loader's ImageView.
 */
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
			// A reply other than 200 returns null, and nothing is cached or shown.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			byte[] data = HttpUtils.readAll(conn.getInputStream());
			if (cache != null) {
				// The bytes are stored before they are returned. If this write throws, the catch
				// below returns null and the image is not shown.
				cache.put(url, data);
			}
			return data;
		} catch (Exception e) {
			Log.e("ImageLoader", "load " + url + " failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(byte[] data) {
		// This runs on the main thread. When the download fails, the view keeps whatever it showed
		// before.
		if (data != null) {
			loader.imageView.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
	}
}
