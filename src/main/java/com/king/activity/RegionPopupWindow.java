/*
 * Builds the focusable dropdown shell for region choice from the popup_region layout and exposes
 * its list view, so callers can set an adapter and an item listener.
 */
package com.king.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.king.heyehomestwork.R;

/**
 * 省市区选择的下拉框，宽度与输入框相同。
 */
class RegionPopupWindow extends PopupWindow {
	private ListView listView;

	RegionPopupWindow(Context context, RegisterNowActivity activity) {
		super(LayoutInflater.from(context).inflate(R.layout.popup_region, null),
				activity.provinceText.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		listView = (ListView) getContentView().findViewById(R.id.lv_popup_region);
		// A background lets a touch outside close the popup.
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setOutsideTouchable(true);
	}

	ListView getListView() {
		return listView;
	}
}
