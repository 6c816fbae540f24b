/*
 * Click handler for a row's upload button; it sends the clicked view plus the parent, position and
 * id captured at bind time to the adapter's callback.
 */
package com.king.adapter;

import android.view.View;
import android.view.ViewGroup;

class MyIndentUploadListener implements View.OnClickListener {

	final MyIndentAdapter adapter;
	private final ViewGroup parent;
	private final int position;
	private final int id;

	MyIndentUploadListener(MyIndentAdapter adapter, ViewGroup parent,
			int position, int id) {
		this.adapter = adapter;
		this.parent = parent;
		this.position = position;
		this.id = id;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemClick(v, parent, position, id);
	}
}
