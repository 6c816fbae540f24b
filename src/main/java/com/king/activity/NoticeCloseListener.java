/*
 * Click handler that closes the NoticeActivity it was built with by calling finish.
 */
package com.king.activity;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
	final NoticeActivity activity;

	NoticeCloseListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
