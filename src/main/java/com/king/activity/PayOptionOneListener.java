/*
 * First of five click handlers kept in step by hand: it checks radioOne, clears the others and
 * sets amount to 5723, which AddToCartTask later sends as goods_id.
 */
package com.king.activity;

import android.view.View;

class PayOptionOneListener implements View.OnClickListener {
	final PayActivity activity;

	PayOptionOneListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.radioOne.setChecked(true);
		activity.radioTwo.setChecked(false);
		activity.radioThree.setChecked(false);
		activity.radioFour.setChecked(false);
		activity.radioFive.setChecked(false);

		activity.amount = "5723";
	}
}
