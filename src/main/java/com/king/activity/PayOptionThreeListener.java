/*
 * Third choice of a five-way radio set kept in step by hand: it checks radioThree, clears the
 * other four and stores 5725 as the activity's amount.
 */
package com.king.activity;

import android.view.View;

class PayOptionThreeListener implements View.OnClickListener {
	final PayActivity activity;

	PayOptionThreeListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.radioOne.setChecked(false);
		activity.radioTwo.setChecked(false);
		activity.radioThree.setChecked(true);
		activity.radioFour.setChecked(false);
		activity.radioFive.setChecked(false);

		activity.amount = "5725";
	}
}
