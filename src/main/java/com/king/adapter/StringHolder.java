/*
 * Caches a string row's single text view, stored in the row's tag.
 */
package com.king.adapter;

import android.widget.TextView;

class StringHolder {
	TextView text;
	final StringListAdapter adapter;
	StringHolder(StringListAdapter adapter) {
		this.adapter = adapter;
	}
}
