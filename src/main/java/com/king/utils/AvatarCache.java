/*
 * File cache of downloaded images: each URL maps to a file in one folder, named after the URL's
 * last path segment. ImageLoader reads from it, and ImageLoadTask writes to it after a download.
 */
package com.king.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片文件缓存：每张图以其地址的文件名存放在给定目录里。
 */
public class AvatarCache {
	private File folder;

	public AvatarCache(Context context, String folder) {
		this.folder = new File(folder);
	}

	private File fileOf(String url) {
		return new File(folder, url.substring(url.lastIndexOf('/') + 1));
	}

	/** 缓存的图片，没有时为 null */
	public Bitmap get(String url) {
		File file = fileOf(url);
		// decodeFile returns null for a file it cannot decode, so the caller downloads the image
		// again.
		return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void put(String url, byte[] data) throws IOException {
		// The folder is created on first write, and an existing file with the same name is
		// overwritten.
		folder.mkdirs();
		FileOutputStream out = new FileOutputStream(fileOf(url));
		out.write(data);
		out.close();
	}
}
