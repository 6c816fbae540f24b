/*
 * Shows a network image in one ImageView. display tries AvatarCache first and otherwise starts
 * ImageLoadTask, which reaches the view through the imageView field. loadImage always downloads
 * and skips the cache.
 */
package com.king.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 把网络图片显示到 ImageView 上；下载在后台线程进行。
 */
public class ImageLoader {
	final ImageView imageView;

	public ImageLoader(ImageView imageView) {
		this.imageView = imageView;
	}

	/** 有缓存时直接显示，否则下载、存入缓存再显示 */
	public void display(Context context, String url, AvatarCache cache) {
		// cache must not be null here, because it is read before any download starts.
		Bitmap bitmap = cache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			// On a cache miss the image appears later, when the task finishes.
			new ImageLoadTask(this, url, cache).execute();
		}
	}

	/** 下载并显示，不缓存 */
	public void loadImage(Context context, String url) {
		new ImageLoadTask(this, url, null).execute();
	}
}
