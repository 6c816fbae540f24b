/*
 * Fifth choice of a five-way radio set kept in step by hand: it checks radioFive, clears the other
 * four and stores 5727 as the activity's amount.
 */
package com.king.activity;

import android.view.View;

class PayOptionFiveListener implements View.OnClickListener {
	final PayActivity activity;

	PayOptionFiveListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.radioOne.setChecked(false);
		activity.radioTwo.setChecked(false);
		activity.radioThree.setChecked(false);
		activity.radioFour.setChecked(false);
		activity.radioFive.setChecked(true);

		activity.amount = "5727";
	}

}
