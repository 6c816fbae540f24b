/*
 * List adapter for NoticeInfo rows from item_notice showing title, description and time, with a
 * NoticeHolder cached in each row's tag. The see text view acts as the row's button. Each bind
 * gives it a new NoticeClickListener carrying the current position and its id, which reports to
 * the ItemClickCallback handed in.
 */
package com.king.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.king.data.NoticeInfo;
import com.king.heyehomestwork.R;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {
	private Context context;
	private List<NoticeInfo> items;
	ItemClickCallback callback;

	public NoticeAdapter(List<NoticeInfo> items, Context context, ItemClickCallback callback) {
		this.items = items;
		this.context = context;
		this.callback = callback;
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
		NoticeHolder holder;
		// Lookups happen once per inflated row; a recycled view brings its holder back from the
		// tag.
		if (view == null) {
			holder = new NoticeHolder(this);
			view = LayoutInflater.from(context).inflate(R.layout.item_notice,
					parent, false);
			holder.title = (TextView) view
					.findViewById(R.id.tvTitle);
			holder.desc = (TextView) view
					.findViewById(R.id.tvdec);
			holder.time = (TextView) view
					.findViewById(R.id.tvTime);
			holder.seeButton = (TextView) view
					.findViewById(R.id.tvSee);
			
			view.setTag(holder);
			
		} else {
			holder = (NoticeHolder) view.getTag();
		}
		holder.title.setText(items.get(position).getTitle());
		holder.desc.setText(items.get(position).getDescription());
		holder.time.setText(items.get(position).getTime());

		// This is set again on every bind, so a recycled row never keeps an old position.
		int seeId = holder.seeButton.getId();
		holder.seeButton.setOnClickListener(new NoticeClickListener(this, parent,
				position, seeId));
		return view;
	}

}
