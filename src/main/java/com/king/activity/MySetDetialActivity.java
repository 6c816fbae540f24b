/*
 * Hosts one settings sub-page chosen by the info intent extra, which also becomes the action bar
 * title. onCreate installs the custom action bar before initViews, since the title and back views
 * are looked up from that bar's layout. showFragment compares info against four fixed titles and
 * puts the matching fragment (about, feedback, wallet or offering list) into the frament_myset
 * container.
 */
package com.king.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.fragment.MySetAbout;
import com.king.fragment.MySetFeedback;
import com.king.fragment.MySetOfferingList;
import com.king.fragment.MySetWallet;
import com.king.heyehomestwork.R;

@SuppressLint("NewApi")
public class MySetDetialActivity extends Activity {
	private RelativeLayout backLayout;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	private String info;
	private TextView titleView;

	protected void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		titleView = (TextView) findViewById(R.id.tv_main_actionbar);
		info = getIntent().getStringExtra("info");
		titleView.setText(info);
	}

	/**
	 * Replaces the bar's home icon with the inflated layout stretched to full width and height;
	 * with no action bar this does nothing.
	 */
	public void setActionBarLayout(int layoutId) {
		ActionBar actionBar = getActionBar();
		if (null != actionBar) {
			actionBar.setDisplayShowHomeEnabled(false);
			actionBar.setDisplayShowCustomEnabled(true);
			LayoutInflater inflator = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflator.inflate(layoutId, null);

			ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			actionBar.setCustomView(v, layout);
		}
	}

	protected void showFragment() {
		fragmentManager = getFragmentManager();
		transaction = fragmentManager.beginTransaction();
		// Matching is exact string equality, so any other title leaves the container empty while
		// the back button still works.
		if (info.equals("关于合易家安装")) {
			// Each matching branch opens and commits its own transaction with replace, so at most
			// one fragment ends up in the container.
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.frament_myset, new MySetAbout());
			transaction.commit();
		}
		if (info.equals("意见反馈")) {
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.frament_myset, new MySetFeedback());
			transaction.commit();
		}
		if (info.equals("我的钱包")) {
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.frament_myset, new MySetWallet());
			transaction.commit();
		}
		if (info.equals("报价表")) {
			transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.frament_myset, new MySetOfferingList());
			transaction.commit();
		}
		// Attached after the checks, whether or not a fragment was shown.
		backLayout.setOnClickListener(new MySetBackListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_set_detial);
		setActionBarLayout(R.layout.activity_my_set_actionbar);
		initViews();
		showFragment();

	}

}
