/*
 * Finishes MySetDetialActivity when the view this listener is set on is tapped.
 */
package com.king.activity;

import android.view.View;

class MySetBackListener implements View.OnClickListener {
	final MySetDetialActivity activity;

	MySetBackListener(MySetDetialActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
