/*
 * Downloads an install package into a folder under the external storage directory and moves the
 * given progress dialog after each chunk it receives.
 */
package com.king.utils;

import android.app.ProgressDialog;

import com.king.heyehomestwork.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包到 SD 卡，同时更新进度框。
 */
public class UpdateDownloader {

	public static File download(String url, ProgressDialog progressDialog) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(5000);
		// A reply other than 200 throws before any folder or file is created.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		// getContentLength returns -1 when the server gives no length, and that value is what
		// setMax receives.
		progressDialog.setMax(conn.getContentLength());
		File folder = new File(AppConstants.externalStorageDir + "/heyehomestwork/");
		folder.mkdirs();
		// The file takes the URL's last path segment as its name, so "…/app.apk" is saved as
		// heyehomestwork/app.apk, replacing any earlier file.
		File file = new File(folder, url.substring(url.lastIndexOf('/') + 1));
		InputStream in = conn.getInputStream();
		FileOutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		int count, total = 0;
		while ((count = in.read(buffer)) != -1) {
			out.write(buffer, 0, count);
			total += count;
			// Progress is the total byte count so far. After three 4096-byte reads it is 12288.
			progressDialog.setProgress(total);
		}
		out.close();
		in.close();
		return file;
	}
}
