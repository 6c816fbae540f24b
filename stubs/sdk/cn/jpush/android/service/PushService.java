// Stand-in for the push SDK's push service: runs nothing; the times it shares are 0 and there is no registration.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
	public static long timePrefix;
	public static long startTime;
	public static long lastServerTime;
	public static long lastLocalTime;
	public static long serverTimeSeconds;
	public static long syncTimeSeconds;

	public static long getTime(Context context) {
		return 0L;
	}

	public static String getRegId(Context context) {
		return "";
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
