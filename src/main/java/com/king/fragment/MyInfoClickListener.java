/*
 * Starts MyInfoActivity without extras when the bound view is clicked, using the My fragment's
 * activity as context.
 */
package com.king.fragment;

import android.content.Intent;
import android.view.View;

import com.king.activity.MyInfoActivity;

class MyInfoClickListener implements View.OnClickListener {
	final My fragment;
	
	MyInfoClickListener(My myFragment){
		fragment = myFragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), MyInfoActivity.class);
		fragment.startActivity(intent);
	}

}
