/*
 * Click handler that closes the PayActivity it was built with by calling finish.
 */
package com.king.activity;

import android.view.View;

class PayCloseListener implements View.OnClickListener {
	final PayActivity activity;

	PayCloseListener(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
