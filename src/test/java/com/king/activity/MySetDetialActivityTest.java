/*
 * Drives the personal-centre detail screen through the rows of the main screen's My tab and checks
 * four of its pages against the fake backend: feedback, about, wallet and quotation. Each test
 * opens the screen with openRow, which clicks a row on the My tab and builds the activity that
 * click started, so the page shown follows from the row id alone. Backend state is edited before
 * opening where a page reads it on creation, and read after settle() where a page writes it. The
 * quotation test installs PostRecordingWebView to capture what the price screen posts.
 */
package com.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.king.AppTest;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

public class MySetDetialActivityTest extends AppTest {

	/** The detail screen as the personal centre's row opens it. */
	private MySetDetialActivity openRow(int rowId) {
		MainActivity main = openMyTab();
		// The click decides the page: the same activity class shows feedback, about, wallet or
		// quotation depending on which row started it.
		main.findViewById(rowId).performClick();
		return openStarted(main, MySetDetialActivity.class);
	}

	/** An empty text is refused; a text is sent to the backend and the screen closes. */
	@Test
	public void feedbackIsRefusedWhenEmptyAndSentOtherwise() {
		MySetDetialActivity activity = openRow(R.id.LinearLayout_myset_feedback);
		// The array is taken once, before sending, and checked later without fetching it again, so
		// the assertions rely on the backend adding to this same array.
		JsonArray opinions = backend.state().getAsJsonArray("opinions");
		EditText edit = activity.findViewById(R.id.edit_feedback);
		// Whitespace only counts as empty: the screen must refuse it with the toast and add
		// nothing to the backend's opinions.
		edit.setText("  ");
		activity.findViewById(R.id.bt_sendfeedback).performClick();
		settle();
		assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
		assertEquals(0, opinions.size());

		edit.setText("派单再快一点");
		activity.findViewById(R.id.bt_sendfeedback).performClick();
		settle();
		JsonObject opinion = opinions.get(0).getAsJsonObject();
		assertEquals("派单再快一点", opinion.get("content").getAsString());
		// The opinion carries the logged-in worker's id, "1" here, not anything typed on the
		// screen.
		assertEquals("1", opinion.get("user_id").getAsString());
		assertTrue(activity.isFinishing());
	}

	/** The phone row dials the number the about screen shows. */
	@Test
	public void aboutPhoneRowDialsTheShownNumber() {
		MySetDetialActivity activity = openRow(R.id.LinearLayout_myset_about);
		activity.findViewById(R.id.relativeLayout_my_set_tel).performClick();
		// The dial intent's data must be exactly "tel:" plus the displayed text, so changing the
		// shown number or its formatting breaks this check.
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + text(activity, R.id.tv_my_set_tel), dial.getData().toString());
	}

	/** The wallet shows the backend's points; recharge opens the pay screen. */
	@Test
	public void walletShowsPointsAndOpensRecharge() {
		// Points are set on the first worker before the screen opens, because the wallet reads
		// them when it is created.
		backend.state().getAsJsonArray("workers").get(0).getAsJsonObject().addProperty("points", 321);
		MySetDetialActivity activity = openRow(R.id.LinearLayout_myset_wallet);
		assertEquals("321", text(activity, R.id.tv_fragment_myset_wallet));
		activity.findViewById(R.id.bt_fragment_myset_wallet_go).performClick();
		assertEquals(PayActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/** Points the server does not answer leave the wallet's 0. */
	@Test
	public void unansweredPointsLeaveTheWallet() {
		// An object instead of a number is an answer the wallet cannot read as points; it must
		// keep its initial "0" rather than fail or go blank.
		backend.state().getAsJsonArray("workers").get(0).getAsJsonObject().add("points", new JsonObject());
		assertEquals("0", text(openRow(R.id.LinearLayout_myset_wallet), R.id.tv_fragment_myset_wallet));
	}

	/** Eight work types; a tapped one opens its price page, posted with type=position+14. */
	@Test
	@Config(shadows = PostRecordingWebView.class)
	public void quotationOpensThePricePageOfTheTappedType() {
		MySetDetialActivity activity = openRow(R.id.LinearLayout_myset_quotation);
		ListView list = activity.findViewById(R.id.lv_mysetofferinglist);
		assertEquals(8, list.getAdapter().getCount());
		FragmentManager fragments = activity.getFragmentManager();
		Fragment offering = fragments.findFragmentById(R.id.frament_myset);
		// Detaching and reattaching rebuilds the fragment's view; the count is checked again so a
		// re-attach that appended the eight types to a kept list again, making 16, would fail.
		fragments.beginTransaction().detach(offering).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(offering).commit();
		fragments.executePendingTransactions();
		assertEquals(8, list.getAdapter().getCount());
		// Row 2 is clicked with position and id both 2; the price page is then posted with type 2
		// + 14 = 16 and titled with that row's type name.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("卫浴洁具", started.getStringExtra("typestring"));

		// The price screen is built from the captured intent, so it sees only the extras the list
		// put there.
		MySetOfferinglistDetial detail = Robolectric.buildActivity(MySetOfferinglistDetial.class, started).setup().get();
		WebView webView = detail.findViewById(R.id.webv_mysetofferinglist_detial);
		assertEquals("卫浴洁具", text(detail, R.id.tv_main_actionbar));
		// Shadow.extract gives the recording shadow because this test's @Config installs it for
		// WebView.
		PostRecordingWebView posted = Shadow.extract(webView);
		assertEquals("http://www.appserver.example/app_html.php", posted.url);
		// The posted body is the form text type=16, decoded as UTF-8.
		assertEquals("type=16", new String(posted.data, StandardCharsets.UTF_8));
	}

	/** Robolectric's ShadowWebView does not record postUrl; this one does. */
	@Implements(WebView.class)
	public static class PostRecordingWebView extends ShadowWebView {
		/**
		 * Both fields stay null until postUrl is called; a second call overwrites the first.
		 */
		String url;
		byte[] data;

		/**
		 * Replaces WebView.postUrl while this shadow is installed; the real method is not called,
		 * only the arguments are kept.
		 */
		@Implementation
		protected void postUrl(String url, byte[] data) {
			this.url = url;
			this.data = data;
		}
	}
}
