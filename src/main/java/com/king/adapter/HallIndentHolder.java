/*
 * Per-row cache of the hall item's three text views and rob button, kept in the row's tag.
 */
package com.king.adapter;

import android.widget.Button;
import android.widget.TextView;

class HallIndentHolder {
	TextView user;
	TextView area;
	TextView time;

	Button robButton;

	final HallIndentAdapter adapter;

	HallIndentHolder(HallIndentAdapter adapter) {
		this.adapter = adapter;
	}
}
