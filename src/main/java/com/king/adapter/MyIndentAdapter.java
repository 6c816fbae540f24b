/*
 * List adapter for DetailInfo rows from item_myall_indent, caching each row's seven text views and
 * three buttons in a MyIndentHolder stored in its tag. On every bind it attaches new details,
 * upload and map listeners carrying the current position and each button's id, so one
 * ItemClickCallback can tell the three buttons apart by id. The row's texts come from the item.
 * The item's getButtonVisibility value drives both the upload and details buttons, while the map
 * button's visibility is never set here.
 */
package com.king.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.king.data.DetailInfo;
import com.king.heyehomestwork.R;

import java.util.List;

public class MyIndentAdapter extends BaseAdapter {
	private List<DetailInfo> items;
	private Context context;
	/**
	 * Package-visible so the three listener classes can call it.
	 */
	ItemClickCallback callback;

	public MyIndentAdapter(List<DetailInfo> items, Context context,
			ItemClickCallback callback) {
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
		MyIndentHolder holder;
		// Views are looked up only when a row is inflated; recycled rows reuse the holder from the
		// tag.
		if (view == null) {
			holder = new MyIndentHolder(this);
			view = LayoutInflater.from(context).inflate(
					R.layout.item_myall_indent, parent, false);
			holder.username = (TextView) view
					.findViewById(R.id.tv_myallindent_username);
			holder.area = (TextView) view
					.findViewById(R.id.tv_myallindent_areatrue);
			holder.detailArea = (TextView) view
					.findViewById(R.id.tv_myallindent_detailareatrue);
			holder.tel = (TextView) view
					.findViewById(R.id.tv_myallindent_teltrue);
			holder.time = (TextView) view
					.findViewById(R.id.tv_myallindent_timetrue);
			holder.robTime = (TextView) view
					.findViewById(R.id.tv_myallindent_robtime);
			holder.detailsButton = (Button) view
					.findViewById(R.id.bt_myallindent_indentdetails);
			holder.uploadButton = (Button) view
					.findViewById(R.id.bt_myallindent_uploadingreceipt);
			holder.mapButton = (Button) view
					.findViewById(R.id.bt_myallindent_seemap);
			holder.stateType = (TextView) view
					.findViewById(R.id.tv_itemindent_statetype);

			view.setTag(holder);
		} else {
			holder = (MyIndentHolder) view.getTag();
		}
		// Listeners are replaced on each bind because a recycled row may have moved to another
		// position.
		int detailsId = holder.detailsButton.getId();
		holder.detailsButton
				.setOnClickListener(new MyIndentDetailsListener(this,
						parent, position, detailsId));
		int uploadId = holder.uploadButton.getId();
		holder.uploadButton
				.setOnClickListener(new MyIndentUploadListener(this,
						parent, position, uploadId));
		int mapId = holder.mapButton.getId();
		holder.mapButton.setOnClickListener(new MyIndentMapListener(this,
				parent, position, mapId));
		holder.username.setText(items.get(position).getName());
		holder.area.setText(items.get(position).getArea());
		holder.detailArea.setText(items.get(position).getAddress());
		holder.tel.setText(items.get(position).getPhone());
		holder.time.setText(items.get(position).getTime());
		holder.robTime
				.setText(items.get(position).getGrabTime());
		holder.stateType.setText(items.get(position).getNumber());

		// getButtonVisibility is passed straight to setVisibility, so it must be VISIBLE,
		// INVISIBLE or GONE.
		holder.uploadButton.setVisibility(items.get(position)
				.getButtonVisibility());
		holder.detailsButton.setVisibility(items.get(position)
				.getButtonVisibility());

		return view;
	}
}
