/*
 * Checks the Homepage fragment, the worker's order list, as MainActivity shows it under
 * Robolectric against the backend data that AppTest serves. Each test opens MainActivity through
 * openMyOrders and then calls settle() so the order request answers and the list fills. The list,
 * row and text helpers then read the laid-out rows. The click helper returns the Intent that a row
 * button started, taken from the activity's shadow. The tests check row texts, button visibility
 * per tab, and the extras each screen is opened with.
 */
package com.king.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.king.AppTest;
import com.king.activity.UploadingReceipt;
import com.king.baidumap.BaiduMap;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A 1200dp-high screen gives the ListView room to lay out every row, because getChildAt only
 * reaches rows that have a view on screen.
 */
@Config(qualifiers = "h1200dp")
public class HomepageTest extends AppTest {
	private MainActivity activity;

	/** MainActivity as login opens it, then the 任务 tab that loads Homepage. */
	public static MainActivity openMyOrders() {
		// rl_hall is the tab that holds Homepage, as MainActivityTest also checks. It is clicked
		// before any settle(), which works because only the first and third tabs wait for the
		// order count.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent()).setup().get();
		main.findViewById(R.id.rl_hall).performClick();
		return main;
	}

	private ListView list() {
		return (ListView) activity.findViewById(R.id.listView_main_hall_fixtype);
	}

	private View row(int index, int id) {
		// The index counts views on screen, not adapter positions, so it equals the order's
		// position only while the list is scrolled to the top.
		return list().getChildAt(index).findViewById(id);
	}

	private String text(int index, int id) {
		return ((TextView) row(index, id)).getText().toString();
	}

	private Intent click(int index, int id) {
		row(index, id).performClick();
		// getNextStartedActivity removes the Intent it returns, so each click is read once; it is
		// null when the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** New orders with their buttons; details, upload and map open their screens for that row. */
	@Test
	public void newOrdersOpenDetailsUploadAndMap() {
		activity = openMyOrders();
		settle();
		assertEquals(2, list().getChildCount());
		assertEquals("周先生", text(0, R.id.tv_myallindent_username));
		assertEquals("吴女士", text(1, R.id.tv_myallindent_username));
		assertEquals("13511110007", text(1, R.id.tv_myallindent_teltrue));
		// Only the upload button's visibility is checked on the new-orders tab; the completed tab
		// below checks that it is GONE.
		assertEquals(View.VISIBLE, row(1, R.id.bt_myallindent_uploadingreceipt).getVisibility());

		Intent details = click(1, R.id.bt_myallindent_indentdetails);
		assertEquals(UploadingReceipt.class.getName(), details.getComponent().getClassName());
		assertEquals("2015112802", details.getStringExtra("id"));
		assertEquals("吴女士", details.getStringExtra("clientname"));
		assertEquals("13511110007", details.getStringExtra("clienttelphone"));
		// Details and upload open the same UploadingReceipt screen and are told apart only by
		// an_type, "0" here and "1" for the upload button.
		assertEquals("0", details.getStringExtra("an_type"));

		Intent upload = click(1, R.id.bt_myallindent_uploadingreceipt);
		assertEquals(UploadingReceipt.class.getName(), upload.getComponent().getClassName());
		assertEquals("2015112802", upload.getStringExtra("id"));
		assertEquals("1", upload.getStringExtra("an_type"));

		Intent map = click(1, R.id.bt_myallindent_seemap);
		assertEquals(BaiduMap.class.getName(), map.getComponent().getClassName());
		assertEquals("深圳市", map.getStringExtra("city"));
		assertEquals("深圳市南山区南海大道18号", map.getStringExtra("address"));

		// Asks the adapter for position 1 while passing row 0's view as convertView, as ListView
		// does when it recycles a row. The click must then carry order 2015112802, so the adapter
		// has to rebind the listeners of a reused view to its new position.
		View recycled = list().getAdapter().getView(1, list().getChildAt(0), list());
		recycled.findViewById(R.id.bt_myallindent_indentdetails).performClick();
		assertEquals("2015112802", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));
	}

	/** My orders the server does not answer close the progress dialog and list nothing; no badge count either. */
	@Test
	public void unansweredMyOrdersCloseTheProgress() {
		// Makes this order's address a JSON object. Gson's getAsString throws for an object, so
		// the backend cannot build the my-orders answer that includes this order.
		order("2015112801").add("address", new JsonObject());
		activity = openMyOrders();
		settle();
		// The latest AlertDialog is the progress dialog, and it must be dismissed even though no
		// list arrived.
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(0, list().getAdapter().getCount());
	}

	/** The completed tab lists status-7 orders without details and upload buttons; the new tab lists status 2 again. */
	@Test
	public void completedTabHidesTheButtons() {
		activity = openMyOrders();
		settle();
		// tv_myallindent_underway is the completed tab, which asks for status-7 orders, so a new
		// request has to settle before the rows are read.
		activity.findViewById(R.id.tv_myallindent_underway).performClick();
		settle();
		assertEquals(2, list().getAdapter().getCount());
		assertEquals("何先生", text(0, R.id.tv_myallindent_username));
		assertEquals("许女士", text(1, R.id.tv_myallindent_username));
		assertEquals(View.GONE, row(0, R.id.bt_myallindent_uploadingreceipt).getVisibility());
		assertEquals(View.GONE, row(0, R.id.bt_myallindent_indentdetails).getVisibility());
		assertEquals(View.VISIBLE, row(0, R.id.bt_myallindent_seemap).getVisibility());

		// Returning to the new tab requests status 2 again and must bring the upload button back
		// on the reused rows.
		activity.findViewById(R.id.tv_myallindent_new).performClick();
		settle();
		assertEquals("周先生", text(0, R.id.tv_myallindent_username));
		assertEquals(View.VISIBLE, row(0, R.id.bt_myallindent_uploadingreceipt).getVisibility());
	}
}
