// Stand-in for the push SDK's upload task: uploads nothing.
package cn.jpush.android.cache;

import android.content.Context;

import org.json.JSONArray;

public final class UploadTask implements Runnable {

	public UploadTask(Context context, JSONArray reports) {
	}

	@Override
	public void run() {
		Logger.debug();
	}
}
