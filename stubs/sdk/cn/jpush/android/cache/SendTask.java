// Stand-in for the push SDK's send task: sends nothing and tells the callback the request failed.
package cn.jpush.android.cache;

public final class SendTask implements Runnable {
	private final Callback callback;

	public SendTask(String url, String body, Callback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		Logger.debug();
		if (callback != null) {
			callback.onResult(false, "");
		}
	}
}
