/*
 * Per-row cache of a notice row's four text views, kept in its tag.
 */
package com.king.adapter;

import android.widget.TextView;

class NoticeHolder {
	TextView title;
	TextView desc;
	TextView time;
	TextView seeButton;

	final NoticeAdapter adapter;

	NoticeHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}
}
