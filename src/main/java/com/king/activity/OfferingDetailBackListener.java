/*
 * Finishes the MySetOfferinglistDetial activity when the view this listener is set on is tapped.
 */
package com.king.activity;

import android.view.View;

class OfferingDetailBackListener implements View.OnClickListener {
	final MySetOfferinglistDetial activity;

	OfferingDetailBackListener(MySetOfferinglistDetial activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
