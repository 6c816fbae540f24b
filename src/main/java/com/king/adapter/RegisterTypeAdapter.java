/*
 * List adapter that shows plain strings from item_registernow_type, one TextView per row, cached
 * in a RegisterTypeHolder. The text view itself is clickable. Each bind gives it a new
 * RegisterTypeClickListener with the current position and its id, and also tags it with the
 * position as an Integer.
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

public class RegisterTypeAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;
	ItemClickCallback callback;

	public RegisterTypeAdapter(List<String> items, Context context,ItemClickCallback callback) {
		super();
		this.items = items;
		this.context = context;
		this.callback=callback;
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
		RegisterTypeHolder holder;
		if (view == null) {
			holder = new RegisterTypeHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.item_registernow_type, parent, false);
			holder.text = (TextView) view
					.findViewById(R.id.tv_registernow_type);
			view.setTag(holder);
		} else {
			holder = (RegisterTypeHolder) view.getTag();
		}
		holder.text.setText(items.get(position));
		int id=holder.text.getId();
		holder.text.setOnClickListener(new RegisterTypeClickListener(this, parent, position, id));
		// The text view's own tag holds the position, while the row view's tag still holds the
		// holder.
		holder.text.setTag(position); 
		return view;
	}

}
