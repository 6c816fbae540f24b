/*
 * Finishes MyInfoActivity when the view this listener is set on is tapped.
 */
package com.king.activity;

import android.view.View;

class MyInfoBackListener implements View.OnClickListener {
	final MyInfoActivity activity;

	MyInfoBackListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
