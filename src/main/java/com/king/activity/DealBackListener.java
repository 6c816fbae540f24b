/*
 * Finishes the HeyehomeDeal activity when the view this listener is set on is tapped.
 */
package com.king.activity;

import android.view.View;

class DealBackListener implements View.OnClickListener {
	final HeyehomeDeal activity;

	DealBackListener(HeyehomeDeal activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
