/*
 * Builds an order string from AppConstants.outTradeNo and the given subject, body and fee. It
 * signs the string with RsaSigner, passes it with its signature to BillingService, and toasts
 * whether BillingService reports it paid. It then starts OrderStatusTask with this helper.
 */
package com.king.net;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.R;

import stub.billing.BillingService;

/**
 * 签名订单，交给支付服务，然后查询订单状态（查询结束后关闭支付页面）。
 */
public class PayHelper {
	Context context;

	public PayHelper(Context context) {
		this.context = context;
	}

	public void pay(String subject, String body, String totalFee) {
		// Each value is wrapped in double quotes and the pairs are joined with &, giving
		// out_trade_no="…"&subject="…"&body="…"&total_fee="…".
		String order = "out_trade_no=\"" + AppConstants.outTradeNo + "\"&subject=\"" + subject
				+ "\"&body=\"" + body + "\"&total_fee=\"" + totalFee + "\"";
		// 商户私钥是一项设置，随程序发布时为空
		String sign = RsaSigner.signWithRsa(order, context.getString(R.string.pay_private_key));
		// The signature is appended after the order text as &sign="…".
		String result = BillingService.pay(order + "&sign=\"" + sign + "\"");
		Log.i("pay", result);
		Toast.makeText(context, BillingService.isPaid(result) ? "支付成功" : "支付未完成",
				Toast.LENGTH_SHORT).show();
		// OrderStatusTask starts whatever the payment result was.
		new OrderStatusTask(this).execute();
	}
}
