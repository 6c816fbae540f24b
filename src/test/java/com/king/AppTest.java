package com.king;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import stub.backend.BackendServer;

/**
 * Base of the tests: the backend stand-in on the port the build reserved (the JVM's proxy points
 * www.appserver.example at it), reset to its seed before each test, and the app's AsyncTasks held
 * until settle() runs them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static BackendServer backend;
	protected PausedExecutorService background;

	@Before
	public void startBackend() throws IOException {
		// The backend is started once per JVM and kept across tests. reset() below returns it to
		// its seed, so earlier tests cannot change later results.
		if (backend == null) {
			backend = BackendServer.start(Integer.getInteger("http.proxyPort"));
		}
		backend.reset();
		background = new PausedExecutorService();
		// From here on the app's AsyncTasks only queue up. Nothing runs in the background until
		// settle() is called.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	/** Runs the app's background tasks and main-thread messages until both are quiet. */
	protected void settle() {
		// Main-thread messages can start new tasks, and finished tasks post new messages. So both
		// are run in turn until a round runs no task.
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** MainActivity's intent with the extras LoginTask puts for the seeded worker. */
	protected static Intent mainIntent() {
		// These extras must match the backend seed, because the screens opened with this intent
		// load that worker's data.
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("userId", "1").putExtra("telphone", "13800000000")
				.putExtra("userSkills", "14,15,16").putExtra("useraddress", "深圳市");
	}

	/** MainActivity on its "我的" tab, as the worker reaches the personal centre. */
	protected MainActivity openMyTab() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
		settle();
		main.findViewById(R.id.rl_my).performClick();
		settle();
		return main;
	}

	/** The screen that the given one started last, built from its intent and settled. */
	protected <T extends Activity> T openStarted(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so calling it again yields a different one
		// or null.
		T activity = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
		settle();
		return activity;
	}

	/** The backend's order with the given number, as the stand-in holds it now. */
	protected static JsonObject order(String number) {
		for (JsonElement order : backend.state().getAsJsonArray("orders")) {
			if (order.getAsJsonObject().get("number").getAsString().equals(number)) {
				return order.getAsJsonObject();
			}
		}
		// This is null when no order has that number.
		return null;
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** For work the app runs on its own threads: settles until the condition holds, 10 s at most. */
	protected void settleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// This is for threads outside the paused executor. It polls every 20 ms and fails after 10
		// s.
		long end = System.currentTimeMillis() + 10000;
		settle();
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met in 10 s");
			}
			Thread.sleep(20);
			settle();
		}
	}
}
