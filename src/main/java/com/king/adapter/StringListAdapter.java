/*
 * Read-only list adapter showing each string in item_mt's text view, with a StringHolder cached in
 * each row's tag; rows get no click handling here.
 */
package com.king.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.king.heyehomestwork.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public StringListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		StringHolder holder;
		if (view == null) {
			holder = new StringHolder(this);
			// Inflated without a parent, so the row is not attached by this call and its root
			// layout params from the XML are dropped.
			view = LayoutInflater.from(context).inflate(R.layout.item_mt, null);
			holder.text = (TextView) view.findViewById(R.id.tv_item_mt);
			view.setTag(holder);
		} else {
			holder = (StringHolder) view.getTag();
		}
		holder.text.setText(items.get(position));
		return view;
	}

}
