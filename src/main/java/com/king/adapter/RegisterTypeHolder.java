/*
 * Caches a type row's single text view, stored in the row's tag.
 */
package com.king.adapter;

import android.widget.TextView;

class RegisterTypeHolder {
	TextView text;
	final RegisterTypeAdapter adapter;

	RegisterTypeHolder(RegisterTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
