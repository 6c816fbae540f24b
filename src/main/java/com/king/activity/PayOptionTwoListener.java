/*
 * Second of five click handlers kept in step by hand: it checks radioTwo, clears the others and
 * sets amount to 5724, later sent as goods_id.
 */
package com.king.activity;

import android.view.View;

class PayOptionTwoListener implements View.OnClickListener {
	final PayActivity activity;

	PayOptionTwoListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.radioOne.setChecked(false);
		activity.radioTwo.setChecked(true);
		activity.radioThree.setChecked(false);
		activity.radioFour.setChecked(false);
		activity.radioFive.setChecked(false);

		activity.amount = "5724";
	}
}
