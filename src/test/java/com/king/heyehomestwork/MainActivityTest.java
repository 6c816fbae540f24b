/*
 * Checks MainActivity's bottom tabs, the new-order badge and exiting on a double back press. Each
 * test builds MainActivity with AppTest's mainIntent and usually settles so the order-count
 * request can answer. The shown helper flushes pending fragment transactions before it reads the
 * fragment in R.id.frament, because a tab click only commits a transaction. The exit test also
 * resets the static exitPending flag and catches the System.exit call.
 */
package com.king.heyehomestwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.king.AppTest;
import com.king.fragment.Hall;
import com.king.fragment.Homepage;
import com.king.fragment.My;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	private static Fragment shown(MainActivity activity) {
		// commit() runs later, so without this flush the old fragment would still be found after a
		// tab click.
		activity.getFragmentManager().executePendingTransactions();
		return activity.getFragmentManager().findFragmentById(R.id.frament);
	}

	private static TextView badge(MainActivity activity) {
		return (TextView) activity.findViewById(R.id.tv_main_indentnumber);
	}

	/** Hall on the first tab, the other tabs load Homepage and My, the badge counts the new orders. */
	@Test
	public void tabsShowTheirFragmentsAndTheBadgeCountsNewOrders() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
		settle();
		assertTrue(shown(activity) instanceof Hall);
		assertEquals(View.VISIBLE, badge(activity).getVisibility());
		// The badge shows the count of the worker's new orders, which is 2 in the backend data
		// these tests use.
		assertEquals("2", badge(activity).getText().toString());

		// rl_hall loads Homepage and rl_homepage loads Hall, so the view ids do not match the
		// fragment names.
		activity.findViewById(R.id.rl_hall).performClick();
		settle();
		assertTrue(shown(activity) instanceof Homepage);
		activity.findViewById(R.id.rl_my).performClick();
		settle();
		assertTrue(shown(activity) instanceof My);
		activity.findViewById(R.id.rl_homepage).performClick();
		settle();
		assertTrue(shown(activity) instanceof Hall);
	}

	/** Taps on the first and third tabs are ignored until the order count has loaded. */
	@Test
	public void tabsWaitForTheOrderCount() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
		activity.findViewById(R.id.rl_my).performClick();
		// Without a settle() the count has not arrived yet, so the tap is ignored and Hall
		// remains.
		assertTrue(shown(activity) instanceof Hall);
		settle();
		activity.findViewById(R.id.rl_my).performClick();
		assertTrue(shown(activity) instanceof My);
	}

	/** The badge stays hidden when opened on my orders until the first tab is chosen, and when the worker has no new orders. */
	@Test
	public void badgeHiddenWithoutNewOrdersOrOnMyOrders() {
		// The MainAddFragment extra makes the activity open on Homepage instead of Hall.
		MainActivity opened = Robolectric.buildActivity(MainActivity.class,
				mainIntent().putExtra("MainAddFragment", true)).setup().get();
		settle();
		assertTrue(shown(opened) instanceof Homepage);
		assertEquals(View.INVISIBLE, badge(opened).getVisibility());
		// No settle() is needed here because the count already loaded while Homepage was shown;
		// choosing the first tab only reveals the badge.
		opened.findViewById(R.id.rl_homepage).performClick();
		assertTrue(shown(opened) instanceof Hall);
		assertEquals(View.VISIBLE, badge(opened).getVisibility());

		// Gives every order user_id 2, so the worker that mainIntent logs in has no new orders
		// when the second activity loads its count.
		for (JsonElement order : backend.state().getAsJsonArray("orders")) {
			order.getAsJsonObject().addProperty("user_id", "2");
		}
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
		settle();
		assertEquals(View.INVISIBLE, badge(activity).getVisibility());
		activity.findViewById(R.id.rl_my).performClick();
		assertEquals(View.INVISIBLE, badge(activity).getVisibility());
	}

	/** Back once arms the exit with a hint for two seconds; back again within them finishes and exits. */
	@Test
	public void backTwiceWithinTwoSecondsExits() throws Exception {
		// exitPending is static and outlives each test, so it is cleared before the activity is
		// built.
		MainActivity.exitPending = false;
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次，退出合易家应用", ShadowToast.getTextOfLatestToast());
		assertTrue(MainActivity.exitPending);
		assertFalse(activity.isFinishing());
		// Waits out the two seconds until the activity itself clears the flag, so the next back
		// press arms the exit again.
		settleUntil(() -> !MainActivity.exitPending);

		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		SecurityManager previous = System.getSecurityManager();
		// This SecurityManager permits everything except System.exit, which it turns into an
		// exception whose message carries the status. The exit can then be seen without ending the
		// test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			SecurityException exit = assertThrows(SecurityException.class,
					() -> activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// The previous manager is restored even if the assertion fails.
			System.setSecurityManager(previous);
		}
		// finish() was called before System.exit was reached.
		assertTrue(activity.isFinishing());
	}
}
