/*
 * Fragment showing a fixed list of eight offering categories through StringListAdapter, with item
 * taps going to OfferingItemClickListener. Its inflated view is cached, and the data and adapter
 * are set up again on every onCreateView.
 */
package com.king.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.king.adapter.StringListAdapter;
import com.king.heyehomestwork.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 我的报价表
 * 
 */
@SuppressLint("NewApi")
public class MySetOfferingList extends Fragment {

	private View rootView;

	private ListView offeringListView;

	private StringListAdapter offeringAdapter;

	/**
	 * Filled anew on each onCreateView, so a second visit still shows eight rows.
	 */
	List<String> offeringNames = new ArrayList<String>();

	public void initData() {
		offeringNames.clear();
		offeringNames.add("灯具电路");
		offeringNames.add("水路管件");
		offeringNames.add("卫浴洁具");
		offeringNames.add("门窗家具");
		offeringNames.add("墙面地面");
		offeringNames.add("家电维修");
		offeringNames.add("打孔疏通");
		offeringNames.add("开锁换锁");

		// The list view is found here, so bindAdapter must run after initData or it would use a
		// null view.
		offeringListView = (ListView) rootView
				.findViewById(R.id.lv_mysetofferinglist);
	}

	public void bindAdapter() {
		// A new adapter is built on each call, over the same offeringNames list that initData just
		// refilled.
		offeringAdapter = new StringListAdapter(getActivity(), offeringNames);

		offeringListView.setAdapter(offeringAdapter);

		offeringListView
				.setOnItemClickListener(new OfferingItemClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = View.inflate(getActivity(),
					R.layout.fragment_my_set_offeringlist, null);
			new Timer().cancel();
		}

		// 缓存的rootView需要判断是否已经被加过parent， 如果有parent需要从parent删除，
		// 要不然会发生这个rootview已经有parent的错误
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		initData();
		bindAdapter();
		return rootView;
	}

}
