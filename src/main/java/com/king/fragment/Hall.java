package com.king.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.king.adapter.HallIndentAdapter;
import com.king.adapter.ItemClickCallback;
import com.king.common.HttpUtils;
import com.king.data.ItemInfo;
import com.king.heyehomestwork.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hall主页
 * 
 */
@SuppressLint("NewApi")
public class Hall extends Fragment implements ItemClickCallback {

	/**
	 * Only messageView, timeView and infoView are assigned here, in showResultDialog; the three
	 * type views are never looked up, so they stay null.
	 */
	private TextView titleView, hallTypeView, fixTypeView, wallTypeView,messageView,infoView;
	TextView timeView;
	private ListView indentList;
	private View rootView;
	Handler dialogHandler;

	AlertDialog resultDialog,progressDialog;
	private Button closeButton;
	Intent redirectIntent;

	private List typeViews = new ArrayList();

	HallIndentAdapter indentAdapter = null;
	List<ItemInfo> indentItems = new ArrayList<ItemInfo>();
	ItemInfo indentBean = null;
	Boolean firstLoad = true;
	private Boolean networkChecked = true;

	Runnable ordersRedirect = new HallOrdersRedirect(this);
	
	Runnable walletRedirect = new HallWalletRedirect(this);

	Handler handler = new HallHandler(this);

	private void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.tv_main_actionbar);
		indentList = (ListView) rootView
				.findViewById(R.id.listView_hallindenttypedetial);

		// These three are still null when added, so typeViews holds three null entries.
		typeViews.add(hallTypeView);
		typeViews.add(fixTypeView);
		typeViews.add(wallTypeView);

		indentAdapter = new HallIndentAdapter(indentItems, getActivity(), this);
		indentList.setAdapter(indentAdapter);

		// Created once and reused for every grab, so showProgressDialog must not run before
		// initViews.
		progressDialog = new AlertDialog.Builder(this.getActivity()).create();
	}
	
	private void showProgressDialog() {
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		Window window = progressDialog.getWindow();
		window.setContentView(R.layout.progressbar);
		((TextView) window.findViewById(R.id.tv_progress)).setText("抢单中...");
		
	}
    
	/**
	 * 检查网络情况
	 */
	public void checkNetwork() {
		if (!HttpUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "网络故障，请先检查网络连接", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 抢单时的弹出框
	 * @param result  0-跳转订单，1-跳转钱包
	 * @param message 弹出框显示的消息
	 */
	final void showResultDialog(final String result, String message) {

		// A new dialog is built on every call, so resultDialog always points at the latest one and
		// the redirect runnables cancel only that one.
		resultDialog = new AlertDialog.Builder(this.getActivity()).create();
		resultDialog.setCanceledOnTouchOutside(false);
		resultDialog.show();
		Window window = resultDialog.getWindow();
		window.setContentView(R.layout.activity_my_dialog);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Dialog width is 80% of the screen, e.g. 1080 px wide gives 864 px. It is set after
		// show() because the window content is only in place then.
		layoutParams.width = (int) (getActivity().getResources()
				.getDisplayMetrics().widthPixels * 0.8);
		window.setAttributes(layoutParams);

		messageView = (TextView) window.findViewById(R.id.tv_mydialog_messinfo);
		timeView = (TextView) window.findViewById(R.id.tv_mydialog_time);
		infoView = (TextView) window.findViewById(R.id.tv_mydialog_info);
		closeButton = (Button) window.findViewById(R.id.bt_mydialog_close);
		messageView.setText(message);

		// A fresh main-thread Handler per dialog; earlier handlers keep their pending redirects.
		dialogHandler = new Handler();

		closeButton.setOnClickListener(new HallButtonClickListener(this, result));

		// Result "0" goes to orders and "1" goes to the wallet, each after 3000 ms; "1" also
		// reloads the list, which the worker finds again on coming back. Any other
		// value, null excepted, counts as a lost grab and reloads the list. A null result throws
		// here.
		if (result.equals("0")) {
			new CountdownThread(this).start();
			infoView.setText("自动跳转到个人订单页面");
			dialogHandler.postDelayed(ordersRedirect, 3000);// 3秒后跳转
		} else if (result.equals("1")) {
			new CountdownThread(this).start();
			infoView.setText("自动跳转到个人钱包页面");
			dialogHandler.postDelayed(walletRedirect, 3000);// 3秒后跳转
			new OrderListTask(this).execute();
		} else {
			resultDialog.cancel();
			Toast.makeText(getActivity(), "抢单失败，下手太慢已被别人抢走",
					Toast.LENGTH_SHORT).show();
			// The list is cleared before the reload so the task starts from an empty list.
			indentItems.clear();
			new OrderListTask(this).execute();
		}

	}

	/**
	 * 抢单按钮监听事件
	 *
	 * @param convertView
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(View convertView, View view, int position, int id) {

		switch (id) {

		case R.id.bt_myhallindent_robindent:
			// The toast only warns; the grab still goes ahead without a network.
			if (!HttpUtils.isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), "网络故障，请先检查网络连接",
						Toast.LENGTH_SHORT).show();
			}
			showProgressDialog();
			// The tapped row is the order to grab; it is taken before the list is cleared.
			indentBean = indentItems.get(position);
			// Clearing before the task starts means the adapter sees an empty list until a reload
			// refills it; a won grab reopens MainActivity instead.
			indentItems.clear();
			indentAdapter.notifyDataSetChanged();
			new GrabOrderTask(this).execute();
			break;

		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is built once and kept; on later calls it is only detached from its old parent,
		// because a view that still has a parent cannot be added again.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = inflater.inflate(R.layout.fragment_hall, container,
					false);
			// The task starts before initViews, so it must not touch indentAdapter or indentList
			// until it posts back to the UI thread.
			new OrderListTask(this).execute();
			initViews();
			checkNetwork();
		}
		return rootView;
	}

}
