// Stand-in for the push SDK's logger: writes through android.util.Log; calls without a message log their call site.
package cn.jpush.android.cache;

import android.util.Log;

public final class Logger {
	private static final String TAG = "PushLogger";

	private Logger() {
	}

	public static void verbose() {
		log(Log.VERBOSE);
	}

	public static void verbose(String tag, String msg) {
		Log.v(tag, msg);
	}

	public static void logVerbose() {
		log(Log.VERBOSE);
	}

	public static void trace() {
		log(Log.VERBOSE);
	}

	public static void d() {
		log(Log.DEBUG);
	}

	public static void debug() {
		log(Log.DEBUG);
	}

	public static void logDebug() {
		log(Log.DEBUG);
	}

	public static void info() {
		log(Log.INFO);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void logInfo() {
		log(Log.INFO);
	}

	public static void w() {
		log(Log.WARN);
	}

	public static void warn() {
		log(Log.WARN);
	}

	public static void logWarning() {
		log(Log.WARN);
	}

	public static void e() {
		log(Log.ERROR);
	}

	public static void error() {
		log(Log.ERROR);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void logError() {
		log(Log.ERROR);
	}

	public static void exception() {
		log(Log.ERROR);
	}

	public static void logException() {
		log(Log.ERROR);
	}

	public static void failure() {
		log(Log.ERROR);
	}

	public static void logIoFailure() {
		log(Log.ERROR);
	}

	// the messages of these calls are gone, so the line names the place that logged
	private static void log(int priority) {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		for (StackTraceElement element : trace) {
			if (!element.getClassName().equals(Logger.class.getName())) {
				Log.println(priority, TAG, element.getClassName() + "." + element.getMethodName() + ":" + element.getLineNumber());
				return;
			}
		}
		Log.println(priority, TAG, "");
	}
}
