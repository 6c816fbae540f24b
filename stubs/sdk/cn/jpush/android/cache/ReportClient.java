// Stand-in for the push SDK's report client: contacts no server and answers -1 (not sent), so reports stay cached.
package cn.jpush.android.cache;

import android.content.Context;

import org.json.JSONObject;

public final class ReportClient {

	private ReportClient() {
	}

	public static int send(Context context, JSONObject report, boolean compress) {
		Logger.debug();
		return -1;
	}
}
