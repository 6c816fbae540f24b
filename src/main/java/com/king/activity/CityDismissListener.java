/*
 * Clears the activity's shared popupShowing flag once the popup it listens to is dismissed, by any
 * means.
 */
package com.king.activity;

import android.widget.PopupWindow;

class CityDismissListener implements PopupWindow.OnDismissListener {
	final RegisterNowActivity activity;

	CityDismissListener(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupShowing = false;
	}
}
