// Stand-in for the push SDK's service helper: the service keeps no values, so every lookup answers "".
package cn.jpush.android.service;

import android.content.Context;

public final class ServiceHelper {

	public static String getValue(Context context, String name, String key) {
		return "";
	}
}
