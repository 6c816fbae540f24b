// Stand-in for the push SDK's delayed statistics flush: flushes nothing.
package cn.jpush.android.cache;

public final class FlushTask implements Runnable {

	@Override
	public void run() {
		Logger.debug();
	}
}
