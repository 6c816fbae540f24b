/*
 * Sends push broadcasts through the application and checks how the app's receiver reacts. Only the
 * notification-opened action starts an activity, NoticeActivity in a new task, while the other
 * actions are just logged. A last test loads the bundled cn.jpush.android classes with and without
 * their static initialisers, after MainActivity has run its push setup.
 */
package com.king.heyehomestwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.king.AppTest;
import com.king.activity.NoticeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class MyReceiverTest extends AppTest {

	private static void push(String action) {
		Application app = RuntimeEnvironment.getApplication();
		// The category is the package name, and each broadcast carries a message extra.
		app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_MESSAGE, "消息"));
	}

	/** The notification-opened broadcast opens the notices in a new task. */
	@Test
	public void openedNotificationOpensNotices() {
		push(JPushInterface.ACTION_NOTIFICATION_OPENED);
		settle();
		// The receiver starts the activity from a non-activity context, so the Intent is read from
		// the application's shadow and must carry FLAG_ACTIVITY_NEW_TASK.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/** Registration, message and notification-received broadcasts reach the receiver and open nothing. */
	@Test
	public void otherPushActionsOpenNothing() {
		push(JPushInterface.ACTION_REGISTRATION_ID);
		push(JPushInterface.ACTION_MESSAGE_RECEIVED);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		settle();
		// The receiver logs once under the tag "onReceive" per broadcast, so 3 entries show that
		// all three actions arrived.
		assertEquals(3, ShadowLog.getLogsForTag("onReceive").size());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** The bundled push classes build, their hidden strings stop their initialisers, and MainActivity's push init never needs them. */
	@Test
	public void pushInternalsBuildButDoNotInitialise() throws Exception {
		// MainActivity is built first so its push setup has already run when the classes are
		// examined.
		Robolectric.buildActivity(MainActivity.class, mainIntent()).setup();
		ClassLoader loader = getClass().getClassLoader();
		for (String name : new String[] {"cache.ByteCodec", "cache.DateUtil", "cache.DeviceInfoReporter",
				"cache.FileUtils", "cache.FileVerifier", "cache.HttpUtil", "cache.ReportCache", "cache.PushUtils",
				"cache.StatReporter", "cache.StorageDirs", "cache.StringEncoder", "popup.MessageStore", "popup.PopupView"}) {
			// With initialize false, Class.forName loads and links the class without running its
			// static initialiser.
			Class.forName("cn.jpush.android." + name, false, loader);
		}
		for (String name : new String[] {"ByteCodec", "FileUtils", "StatReporter", "StorageDirs", "StringEncoder"}) {
			// With initialize true, the static initialiser runs and must fail.
			// ExceptionInInitializerError and NoClassDefFoundError are both LinkageErrors, so
			// either one satisfies the check.
			assertThrows(LinkageError.class, () -> Class.forName("cn.jpush.android.cache." + name, true, loader));
		}
	}
}
