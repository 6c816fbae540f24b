/*
 * Clears provincePopupShowing, a flag separate from the popupShowing flag that the city and
 * district listeners clear.
 */
package com.king.activity;

import android.widget.PopupWindow;

class ProvinceDismissListener implements PopupWindow.OnDismissListener {
	final RegisterNowActivity activity;

	ProvinceDismissListener(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.provincePopupShowing = false;
	}
}
