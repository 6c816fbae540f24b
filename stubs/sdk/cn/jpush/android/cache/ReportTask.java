// Stand-in for the push SDK's statistics report task: sends nothing.
package cn.jpush.android.cache;

import org.json.JSONObject;

public final class ReportTask implements Runnable {

	public ReportTask(JSONObject report) {
	}

	@Override
	public void run() {
		Logger.debug();
	}
}
