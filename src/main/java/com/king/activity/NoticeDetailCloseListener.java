/*
 * Click handler that closes the NoticeDetialActivity it holds by calling finish on it.
 */
package com.king.activity;

import android.view.View;

class NoticeDetailCloseListener implements View.OnClickListener {
	final NoticeDetialActivity activity;

	NoticeDetailCloseListener(NoticeDetialActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
	}

}
