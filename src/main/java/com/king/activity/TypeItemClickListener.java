package com.king.activity;

import android.view.View;
import android.widget.AdapterView;

import com.king.heyehomestwork.R;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
	final RegisterNowActivity activity;

	TypeItemClickListener(RegisterNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap beside the skill's text toggles the skill like a tap on the text.
		activity.onItemClick(view.findViewById(R.id.tv_registernow_type), view, position,
				R.id.tv_registernow_type);
	}
}
