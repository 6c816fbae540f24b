/*
 * List adapter that shows ItemInfo rows from item_hall_indent, with a HallIndentHolder cached in
 * each row's tag. Each bind fills the name and address and picks a time text by work type. It also
 * attaches a fresh HallIndentClickListener to the rob button, so a click reports the row's current
 * position and the button id through the shared ItemClickCallback.
 */
package com.king.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.king.data.ItemInfo;
import com.king.heyehomestwork.R;

import java.util.List;

public class HallIndentAdapter extends BaseAdapter {
	private List<ItemInfo> items;
	private Context context;
	/**
	 * Package-visible so HallIndentClickListener can reach it.
	 */
	ItemClickCallback callback;

	public HallIndentAdapter(List<ItemInfo> items, Context context,ItemClickCallback callback) {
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
		HallIndentHolder holder;
		// A null view means no recycled row is on hand, so the layout is inflated and its views
		// are looked up once. Passing false keeps the parent for layout params without attaching
		// the row.
		if (view == null) {
			holder = new HallIndentHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.item_hall_indent, parent, false);
			holder.user = (TextView) view
					.findViewById(R.id.tv_myhallindent_user);
			holder.area = (TextView) view
					.findViewById(R.id.tv_myhallindent_area);
			holder.time = (TextView) view
					.findViewById(R.id.tv_myhallindent_time);
			holder.robButton = (Button) view
					.findViewById(R.id.bt_myhallindent_robindent);
			
			view.setTag(holder);
		} else {
			holder = (HallIndentHolder) view.getTag();
		}
		// The listener is rebuilt on every bind because a recycled row may now show a different
		// position.
		int robId=holder.robButton.getId();
		holder.robButton.setOnClickListener(new HallIndentClickListener(this, parent, position, robId));
		holder.user.setText(items.get(position).getName());
		holder.area.setText(items.get(position).getAddress());
		// Work type is compared as a string code from 14 to 21; other codes skip every branch.
		if(items.get(position).getWorkType().equals("14")){
			holder.time.setText("");
		}else if(items.get(position).getWorkType().equals("15")){
			holder.time.setText("");
		}else if(items.get(position).getWorkType().equals("16")){
			holder.time.setText("");
		}else if(items.get(position).getWorkType().equals("17")){
			holder.time.setText("");
		}else if(items.get(position).getWorkType().equals("18")){
			holder.time.setText("");
		}else if(items.get(position).getWorkType().equals("19")){
			holder.time.setText("");
		}else if(items.get(position).getWorkType().equals("20")){
			holder.time.setText("");
		}else if(items.get(position).getWorkType().equals("21")){
			holder.time.setText("");
		}
			
		return view;
	}

}
