/*
 * Fragment that lists the worker's own orders under two tab buttons, whose clicks go to separate
 * listener classes. The first onCreateView inflates the layout, sets orderStatus, starts
 * MyOrdersTask, builds the list and adapter, then shows a loading dialog and binds the tabs. Later
 * calls reuse the cached view after detaching it from its old parent. Buttons inside a row report
 * back through onItemClick, which opens the receipt upload screen or the map with fields from the
 * tapped order.
 */
package com.king.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.activity.UploadingReceipt;
import com.king.adapter.ItemClickCallback;
import com.king.adapter.MyIndentAdapter;
import com.king.baidumap.BaiduMap;
import com.king.common.HttpUtils;
import com.king.data.DetailInfo;
import com.king.heyehomestwork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 * 
 */
@SuppressLint("NewApi")
public class Homepage extends Fragment implements ItemClickCallback {

	Button allIndentButton, newIndentButton;
	
	private ListView indentList;

	private View rootView;

	/**
	 * Filled by initViews in order, all-orders then new-orders; selectTab walks this list to clear
	 * the other tabs.
	 */
	private List<TextView> tabViews = new ArrayList<TextView>();
	
	/**
	 * The same list object is passed to the adapter, so a row position from onItemClick indexes
	 * straight into it.
	 */
	List<DetailInfo> indentItems = new ArrayList<DetailInfo>();

	MyIndentAdapter indentAdapter = null;

	AlertDialog progressDialog;
	
	String orderStatus;
	
	String dateLabel = "接单日期:";
	
	/**
	 * Visibility of each row's details and upload buttons.
	 */
	int buttonVisibility = View.VISIBLE;
    

	private void initViews() {
		allIndentButton = (Button) rootView
				.findViewById(R.id.tv_myallindent_underway);
		newIndentButton = (Button) rootView.findViewById(R.id.tv_myallindent_new);
		indentList = (ListView) rootView
				.findViewById(R.id.listView_main_hall_fixtype);

		tabViews.add(allIndentButton);
		tabViews.add(newIndentButton);

		indentAdapter = new MyIndentAdapter(indentItems, getActivity(), Homepage.this);

		indentList.setAdapter(indentAdapter);

	}

	/**
	 * 选中标签
	 * 
	 * @param position
	 * @param tabView
	 */
	final void selectTab(int position, TextView tabView) {
		// The chosen tab is selected first; in the loop, any tab whose id differs is deselected,
		// so a tab sharing tabView's id also stays selected.
		tabView.setSelected(true);

		for (TextView tab : tabViews) {
			if (tab.getId() != tabView.getId()) {
				tab.setSelected(false);
			}
		}
	}

	private void bindListeners() {
		
		// A failed network check only shows a toast; the loading dialog and both listeners are
		// still set up below.
		if (!HttpUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "网络故障，请先检查网络连接",
					Toast.LENGTH_SHORT).show();
		}
		
		showProgressDialog();

		// The new-orders button starts selected before either tab is clicked.
		newIndentButton.setSelected(true);

		allIndentButton.setOnClickListener(new UnderwayClickListener(this));

		newIndentButton.setOnClickListener(new NewOrderClickListener(this));

	}

	final void showProgressDialog() {
		// A new dialog is built on each call, and progressDialog keeps only the latest one.
		progressDialog = new AlertDialog.Builder(this.getActivity()).create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Window window = progressDialog.getWindow();
		window.setContentView(R.layout.progressbar);
		((TextView) window.findViewById(R.id.tv_progress)).setText("加载中...");
		
	}

	@Override
	public void onItemClick(View convertView, View view, int position, int id) {
		
		Intent redirectIntent;

		switch (id) {

		// Both UploadingReceipt cases send the same id, name and phone extras and differ only in
		// an_type: "0" for the details button, "1" for the upload button.
		case R.id.bt_myallindent_indentdetails:
			redirectIntent = new Intent(getActivity(),
					UploadingReceipt.class);
			// position must be valid in indentItems. getNumber is sent as the id, getName as the
			// client name and getPhone as the phone.
			redirectIntent.putExtra("id", this.indentItems.get(position)
					.getNumber());
			redirectIntent.putExtra("clientname", this.indentItems.get(position)
					.getName());
			redirectIntent.putExtra("clienttelphone", this.indentItems.get(position)
					.getPhone());
			redirectIntent.putExtra("an_type", "0");
			this.startActivity(redirectIntent);
			break;

		case R.id.bt_myallindent_uploadingreceipt:
			redirectIntent = new Intent(getActivity(),
					UploadingReceipt.class);
			redirectIntent.putExtra("id", this.indentItems.get(position)
					.getNumber());
			redirectIntent.putExtra("clientname", this.indentItems.get(position)
					.getName());
			redirectIntent.putExtra("clienttelphone", this.indentItems.get(position)
					.getPhone());
			redirectIntent.putExtra("an_type", "1");
			this.startActivity(redirectIntent);
			break;

		// The map case sends the order number plus area and address, not the client's name or
		// phone.
		case R.id.bt_myallindent_seemap:
			redirectIntent = new Intent(getActivity(),
					BaiduMap.class);
			redirectIntent.putExtra("id", this.indentItems.get(position)
					.getNumber());
			// The map screen gets getArea as the city and getAddress as the address.
			redirectIntent.putExtra("city", this.indentItems.get(position)
					.getArea());
			redirectIntent.putExtra("address", this.indentItems.get(position)
					.getAddress());
			this.startActivity(redirectIntent);
			break;
		default:
			break;

		}

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On a repeat call the cached view is removed from its previous parent so it can be
		// returned again; the task, views and listeners are not set up a second time.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.activity_my_all_indent,
					container, false);
			 
			// orderStatus is fixed to "2" before MyOrdersTask runs, so the task can read it.
			orderStatus = "2";
			
			new MyOrdersTask(this).execute();
			initViews();
			bindListeners();
		}
		return rootView;
	}

}
