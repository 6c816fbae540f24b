/*
 * List adapter over maps whose region_name value is shown, one TextView row each from
 * item_registernow_address, with a RegionHolder cached in the tag.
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
import java.util.Map;

public class RegionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw maps; only the region_name entry is read, through toString.
	 */
	private List<Map> items;

	public RegionAdapter(Context context, List<Map> items) {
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
		RegionHolder holder;
		if (view == null) {
			holder = new RegionHolder(this);
			// Inflated with a null parent, so the row is not attached here and the root layout
			// params from the XML are dropped.
			view = LayoutInflater.from(context).inflate(
					R.layout.item_registernow_address, null);
			holder.name = (TextView) view
					.findViewById(R.id.tv_item_registernowaddress);
			view.setTag(holder);
		} else {
			holder = (RegionHolder) view.getTag();
		}
		holder.name.setText(items.get(position).get("region_name")
				.toString());
		return view;
	}

}
