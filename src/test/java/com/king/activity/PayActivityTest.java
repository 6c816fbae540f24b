/*
 * Checks the recharge screen from the amount choice to the billing answer. openPay reaches it the
 * way a user does, My tab, wallet, recharge button, and clears AppConstants.outTradeNo before the
 * pay screen is built. A picked amount must become one pay order on the backend for user "1" whose
 * trade number the app keeps; BillingService's stub answer then decides which toast follows.
 */
package com.king.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.king.AppTest;
import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.MainActivity;
import com.king.heyehomestwork.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.billing.BillingService;

public class PayActivityTest extends AppTest {

	/** The pay screen as the wallet's recharge button opens it. */
	private PayActivity openPay() {
		MainActivity main = openMyTab();
		main.findViewById(R.id.LinearLayout_myset_wallet).performClick();
		Activity wallet = openStarted(main, MySetDetialActivity.class);
		wallet.findViewById(R.id.bt_fragment_myset_wallet_go).performClick();
		// Cleared before the pay screen exists, so a value left by an earlier test cannot make the
		// trade-number equality pass.
		AppConstants.outTradeNo = null;
		return Robolectric.buildActivity(PayActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
	}

	/** The picked amount becomes an order on the backend; unpaid answer; the status query closes. */
	@Test
	public void pickedAmountIsOrderedAndPaidThroughBilling() {
		PayActivity activity = openPay();
		// radioButton2 maps to total_fee "100.00" and radioButton5 to "1000.00"; the fee is
		// written with two decimals.
		activity.findViewById(R.id.radioButton2).performClick();
		activity.findViewById(R.id.bt_fragment_myset_pay).performClick();
		settle();

		JsonArray payOrders = backend.state().getAsJsonArray("pay_orders");
		assertEquals(1, payOrders.size());
		JsonObject order = payOrders.get(0).getAsJsonObject();
		assertEquals("1", order.get("user_id").getAsString());
		assertEquals("100.00", order.get("total_fee").getAsString());
		// The trade number the backend stored must be the one the app kept, so the status query
		// can ask for the same order.
		assertEquals(order.get("out_trade_no").getAsString(), AppConstants.outTradeNo);
		// With the stub answering unpaid the screen toasts 支付未完成 and still closes.
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	/** A paid answer of the billing service toasts success. */
	@Test
	public void paidAnswerToastsSuccess() {
		PayActivity activity = openPay();
		activity.findViewById(R.id.radioButton5).performClick();
		BillingService.answerPaid(true);
		try {
			activity.findViewById(R.id.bt_fragment_myset_pay).performClick();
			settle();
		} finally {
			// Reset in finally so a failing click cannot leave the stub answering paid for later
			// tests.
			BillingService.answerPaid(false);
		}
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1000.00", backend.state().getAsJsonArray("pay_orders").get(0).getAsJsonObject()
				.get("total_fee").getAsString());
	}

	/** Without a picked amount, or with the cart unanswered, nothing is ordered and the screen stays. */
	@Test
	public void noAmountSendsNothing() {
		PayActivity activity = openPay();
		activity.findViewById(R.id.bt_fragment_myset_pay).performClick();
		settle();
		// With no amount nothing reaches the backend at all: neither the carts nor the pay orders
		// gain an entry.
		assertEquals(0, backend.state().getAsJsonObject("carts").size());
		assertEquals(0, backend.state().getAsJsonArray("pay_orders").size());
		assertFalse(activity.isFinishing());

		// Without goods the cart step gets no answer, so even with an amount picked no order is
		// created and the screen stays open.
		backend.state().remove("goods");
		activity.findViewById(R.id.radioButton2).performClick();
		activity.findViewById(R.id.bt_fragment_myset_pay).performClick();
		settle();
		assertEquals(0, backend.state().getAsJsonArray("pay_orders").size());
		assertFalse(activity.isFinishing());
	}
}
