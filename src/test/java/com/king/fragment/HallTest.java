/*
 * Checks the order hall on the main screen: grabbing an order, the points it costs, and the
 * countdown dialog that redirects afterwards. openHall builds MainActivity, keeps it in the
 * activity field for intent checks, and returns the hall list; grab taps a row's grab button and
 * dialogText reads the latest dialog's fields. A grab changes the order and the worker's points on
 * the backend, then shows a dialog whose counter runs to 0, after which a further 3-second wait
 * starts my orders on success or the wallet when points fall short. Further tests cover a recycled
 * row, unanswered requests, closing the dialog, leaving the tab and an order lost to another
 * worker.
 */
package com.king.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.king.AppTest;
import com.king.activity.MySetDetialActivity;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HallTest extends AppTest {
	/**
	 * Set by openHall so tests can read the intents the main screen starts.
	 */
	private MainActivity activity;

	private ListView openHall() {
		activity = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
		settle();
		return (ListView) activity.findViewById(R.id.listView_hallindenttypedetial);
	}

	private static String name(ListView list, int row) {
		// getChildAt only reaches laid-out rows, so row numbers here are visible rows.
		return ((TextView) list.getChildAt(row).findViewById(R.id.tv_myhallindent_user)).getText().toString();
	}

	private static void grab(ListView list, int row) {
		list.getChildAt(row).findViewById(R.id.bt_myhallindent_robindent).performClick();
	}

	private static String dialogText(int id) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return ((TextView) dialog.getWindow().findViewById(id)).getText().toString();
	}

	private int points() {
		// The first worker's points; the shown tests start from 100.
		return backend.state().getAsJsonArray("workers").get(0).getAsJsonObject().get("points").getAsInt();
	}

	/** The tapped row's order is grabbed, the dialog counts down and after 3 s opens my orders. */
	@Test
	public void grabTakesTheTappedOrderAndOpensMyOrders() throws Exception {
		ListView list = openHall();
		assertEquals(3, list.getChildCount());
		assertEquals("王先生", name(list, 0));
		assertEquals("陈女士", name(list, 1));
		assertEquals("刘先生", name(list, 2));

		grab(list, 1);
		settle();
		// The grabbed order moves to status "2" under user "1" while its neighbour stays at "1",
		// and the grab costs 20 points, 100 to 80.
		assertEquals("2", order("2015120102").get("status").getAsString());
		assertEquals("1", order("2015120102").get("user_id").getAsString());
		assertEquals("1", order("2015120101").get("status").getAsString());
		assertEquals(80, points());
		assertEquals("抢单成功", dialogText(R.id.tv_mydialog_messinfo));
		assertEquals("自动跳转到个人订单页面", dialogText(R.id.tv_mydialog_info));

		// The counter is run down to 0 first; no intent exists yet, so the redirect needs its own
		// 3-second wait after it.
		settleUntil(() -> "0".equals(dialogText(R.id.tv_mydialog_time)));
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The redirect is MainActivity again, with MainAddFragment set and the user id "1".
		assertEquals(true, next.getBooleanExtra("MainAddFragment", false));
		assertEquals("1", next.getStringExtra("userId"));
	}

	/** A recycled row grabs the order it now shows, not the one it was made for. */
	@Test
	public void recycledRowGrabsTheOrderItShows() {
		ListView list = openHall();
		// Row 0's view is handed in to be reused for position 2; the click must grab position 2's
		// order, which the worker's points do not cover, and leave row 0's order untouched.
		View recycled = list.getAdapter().getView(2, list.getChildAt(0), list);
		recycled.findViewById(R.id.bt_myhallindent_robindent).performClick();
		settle();
		assertEquals("积分不足，请先充值", dialogText(R.id.tv_mydialog_messinfo));
		assertEquals("1", order("2015120101").get("status").getAsString());
	}

	/** A grab the server does not answer closes the progress; an unanswered list shows no rows. */
	@Test
	public void unansweredGrabAndListLeaveNoRows() {
		ListView list = openHall();
		// Removing the orders after the list loaded leaves the grab unanswered; the progress
		// dialog must still be dismissed.
		backend.state().remove("orders");
		grab(list, 0);
		settle();
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Tapping the home tab reloads the hall, which now gets no answer and shows no rows.
		activity.findViewById(R.id.rl_homepage).performClick();
		settle();
		list = (ListView) activity.findViewById(R.id.listView_hallindenttypedetial);
		assertEquals(0, list.getAdapter().getCount());
	}

	/** A grab short of points takes nothing and after 3 s opens the wallet. */
	@Test
	public void grabWithoutEnoughPointsOpensTheWallet() throws Exception {
		ListView list = openHall();
		grab(list, 2);
		settle();
		// Short of points: the order stays at "1", the points stay 100, and the list keeps its
		// three rows.
		assertEquals("1", order("2015120103").get("status").getAsString());
		assertEquals(100, points());
		assertEquals("积分不足，请先充值", dialogText(R.id.tv_mydialog_messinfo));
		assertEquals("自动跳转到个人钱包页面", dialogText(R.id.tv_mydialog_info));
		assertEquals(3, list.getAdapter().getCount());

		settleUntil(() -> "0".equals(dialogText(R.id.tv_mydialog_time)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MySetDetialActivity.class.getName(), next.getComponent().getClassName());
		// The wallet is the detail screen opened with info 我的钱包.
		assertEquals("我的钱包", next.getStringExtra("info"));
	}

	/** Closing the wallet dialog opens the wallet once; the timed redirect is dropped. */
	@Test
	public void closeBeforeTheRedirectOpensTheWalletOnce() throws Exception {
		ListView list = openHall();
		grab(list, 2);
		settle();
		// Closing the dialog opens the wallet at once; the counter and the 3-second wait that
		// follow must start nothing more.
		ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.bt_mydialog_close).performClick();
		assertEquals(MySetDetialActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		settleUntil(() -> "0".equals(dialogText(R.id.tv_mydialog_time)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** Leaving the hall tab before the wallet redirect runs opens nothing. */
	@Test
	public void leavingTheHallDropsTheWalletRedirect() throws Exception {
		ListView list = openHall();
		grab(list, 2);
		settle();
		// The counter view is held before leaving the tab so the countdown can still be watched
		// afterwards.
		TextView time = ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_mydialog_time);
		// Switching to the My tab must drop the pending wallet redirect.
		activity.findViewById(R.id.rl_my).performClick();
		settleUntil(() -> "0".equals(time.getText().toString()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	/** An order taken meanwhile toasts the lost grab and reloads the list without it. */
	@Test
	public void lostGrabToastsAndReloads() {
		ListView list = openHall();
		// User "2" takes order 2015120101 after the list loaded, so this worker's grab of it
		// loses.
		order("2015120101").addProperty("status", "2");
		order("2015120101").addProperty("user_id", "2");
		grab(list, 0);
		settle();
		assertEquals("抢单失败，下手太慢已被别人抢走", ShadowToast.getTextOfLatestToast());
		// The reloaded list drops the lost order: two rows with the next order first, and no
		// points are charged.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("陈女士", name(list, 0));
		assertEquals(100, points());
	}
}
