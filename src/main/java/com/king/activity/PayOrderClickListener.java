/*
 * Starts the add-to-cart, then submit-order chain once an option has been chosen.
 */
package com.king.activity;

import android.view.View;
import android.widget.Toast;

class PayOrderClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayOrderClickListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// A null amount means no option was clicked yet, so a toast shows and nothing is sent.
		if (activity.amount == null) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
			return;
		}

		new AddToCartTask(activity).execute();
	}
}
