// Stand-in for the push SDK's API facade as the app calls it: start-up only logs, and nothing sends the broadcasts.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
	private static final String TAG = "PushStandIn";

	/** Broadcast action: the device was registered. */
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	/** Broadcast action: a custom message arrived. */
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	/** Broadcast action: a notification arrived. */
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	/** Broadcast action: the user opened a notification. */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	/** Extra that holds the text of a custom message. */
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	private static boolean debugMode;

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
		// Here the flag is only echoed by init; the real SDK uses it to turn on its debug logging.
		debugMode = debug;
	}

	/** Starts push: the stand-in has no service to start and only logs that it was called. */
	public static void init(Context context) {
		Log.i(TAG, "push stand-in started (debug mode " + debugMode + "); no push service runs");
	}
}
