// Stand-in for the push SDK's preference helpers: reads and writes strings in a private SharedPreferences file.
package cn.jpush.android.cache;

import android.content.Context;

public final class PrefsUtils {
	private static final String PREFS_NAME = "push_prefs";

	private PrefsUtils() {
	}

	public static String getString(Context context, String key, String defValue) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
