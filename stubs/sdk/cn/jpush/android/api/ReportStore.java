// Stand-in for the push SDK's stored pending report: nothing is stored, so there is never a report to load.
package cn.jpush.android.api;

import android.content.Context;

import org.json.JSONObject;

public final class ReportStore {
	private static final ReportStore INSTANCE = new ReportStore();

	public static ReportStore getInstance() {
		return INSTANCE;
	}

	public static void reset(Context context) {
	}

	public JSONObject loadReport(Context context) {
		return null;
	}
}
