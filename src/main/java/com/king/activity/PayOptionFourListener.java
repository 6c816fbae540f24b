/*
 * Fourth choice of a five-way radio set kept in step by hand: it checks radioFour, clears the
 * other four and stores 5726 as the activity's amount.
 */
package com.king.activity;

import android.view.View;

class PayOptionFourListener implements View.OnClickListener {
	final PayActivity activity;

	PayOptionFourListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.radioOne.setChecked(false);
		activity.radioTwo.setChecked(false);
		activity.radioThree.setChecked(false);
		activity.radioFour.setChecked(true);
		activity.radioFive.setChecked(false);

		activity.amount = "5726";
	}
}
