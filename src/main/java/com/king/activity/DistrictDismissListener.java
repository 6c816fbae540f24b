/*
 * Resets the activity's popupShowing flag on dismissal, the same flag CityDismissListener clears.
 */
package com.king.activity;

import android.widget.PopupWindow;

class DistrictDismissListener implements PopupWindow.OnDismissListener {
	final RegisterNowActivity activity;

	DistrictDismissListener(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.popupShowing = false;
	}
}
