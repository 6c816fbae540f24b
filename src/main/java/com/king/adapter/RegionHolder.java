/*
 * Caches a region row's single text view, stored in the row's tag.
 */
package com.king.adapter;

import android.widget.TextView;

class RegionHolder {
	TextView name;
	final RegionAdapter adapter;

	RegionHolder(RegionAdapter adapter) {
		this.adapter = adapter;
	}
}
