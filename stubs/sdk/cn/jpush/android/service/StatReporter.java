// Stand-in for the push SDK's message statistics: reports nothing.
package cn.jpush.android.service;

import android.content.Context;

public final class StatReporter {

	public static void report(String messageId, int event, Context context) {
	}
}
