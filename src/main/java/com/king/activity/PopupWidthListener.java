/*
 * On each global layout pass, sets every region popup that exists to the anchor text view's
 * current width; popups not yet created are skipped.
 */
package com.king.activity;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

class PopupWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final RegisterNowActivity activity;
	private final TextView anchor;

	PopupWidthListener(RegisterNowActivity activity, TextView anchor) {
		this.activity = activity;
		this.anchor = anchor;
	}

	@Override
	public void onGlobalLayout() {
		// 下拉框随输入框的宽度变化
		for (PopupWindow popup : new PopupWindow[] { activity.provincePopup, activity.cityPopup,
				activity.districtPopup }) {
			if (popup != null) {
				popup.setWidth(anchor.getWidth());
			}
		}
	}
}
