/*
 * Callback that the row click listeners here report to, with position and button id.
 */
package com.king.adapter;

import android.view.View;

public interface ItemClickCallback {
	void onItemClick(View v, View parent, int position, int id);
}
