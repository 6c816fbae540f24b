/*
 * Static helpers shared by the app's screens: a hit test for the focused edit box, hiding the soft
 * keyboard, turning a database cursor into a list of row maps, and short wrappers for logging,
 * toasts and screen width.
 */
package com.king.common;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUtils {

	/** 触摸点是否落在当前获得焦点的输入框之外 */
	public static boolean isOutsideEditText(View view, MotionEvent event) {
		// Only an EditText is tested, and any other view returns false, so the caller keeps the
		// keyboard open.
		if (view instanceof EditText) {
			int[] location = { 0, 0 };
			view.getLocationInWindow(location);
			// The box's bounds are taken in window coordinates. For a box at left 10 and width
			// 100, only touches with 10 < x < 110 count as inside.
			int left = location[0], top = location[1];
			int right = left + view.getWidth(), bottom = top + view.getHeight();
			// All four comparisons are strict, so a touch exactly on an edge counts as outside.
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	/** 隐藏软键盘 */
	public static void hideKeyboard(View view, Context context) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no input service or no view, the call does nothing.
		if (manager != null && view != null) {
			manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 把查询结果转成 列名-值 的列表，并关闭游标 */
	public static List cursorToList(Cursor cursor) {
		// Returns one map per row, keyed by column name, with every value read as a string. The
		// cursor is read from its current position onward and is always closed, so it can't be
		// reused afterwards.
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			Map map = new HashMap();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			list.add(map);
		}
		cursor.close();
		return list;
	}

	public static void logDebug(String tag, String message) {
		Log.d(tag, message);
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/** 屏幕宽度（像素） */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
