// Stand-in for the push SDK's API facade as the app calls it: start-up only logs, and the broadcast names are the project's own.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class d {
	private static final String TAG = "PushStandIn";

	/** Broadcast action: the device was registered. */
	public static final String b = "push.stub.action.REGISTRATION";
	/** Broadcast action: a custom message arrived. */
	public static final String f = "push.stub.action.MESSAGE_RECEIVED";
	/** Broadcast action: a notification arrived. */
	public static final String g = "push.stub.action.NOTIFICATION_RECEIVED";
	/** Broadcast action: the user opened a notification. */
	public static final String h_2 = "push.stub.action.NOTIFICATION_OPENED";
	/** Extra that holds the text of a custom message. */
	public static final String u = "push.stub.extra.MESSAGE";

	private static boolean debugMode;

	private d() {
	}

	/** Sets debug mode. */
	public static void a(boolean debug) {
		debugMode = debug;
	}

	/** Starts push: the stand-in has no service to start and only logs that it was called. */
	public static void a(Context context) {
		Log.i(TAG, "push stand-in started (debug mode " + debugMode + "); no push service runs");
	}
}
