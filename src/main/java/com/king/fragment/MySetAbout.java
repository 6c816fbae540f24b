/*
 * Fragment for the about page; it caches its inflated view across onCreateView calls and opens the
 * phone row through TelClickListener.
 */
package com.king.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.king.heyehomestwork.R;

import java.util.Timer;

/**
 * 我的关于
 * 
 */
@SuppressLint("NewApi")
public class MySetAbout extends Fragment {

	private View rootView;

	private RelativeLayout telLayout;

	public void initViews() {

		telLayout = (RelativeLayout) rootView
				.findViewById(R.id.relativeLayout_my_set_tel);

	}
	
	public void bindListeners() {
		telLayout.setOnClickListener(new TelClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = View.inflate(getActivity(),
					R.layout.fragment_my_set_about, null);
			new Timer().cancel();
		}

		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// These run on every call, so even the cached view gets its row looked up again and a new
		// TelClickListener.
		initViews();
		bindListeners();
		return rootView;
	}

}
