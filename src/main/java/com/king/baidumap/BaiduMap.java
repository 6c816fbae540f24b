/*
 * Screen that shows an order's city and address, read from its intent extras, under a custom
 * action bar whose back area closes it. onCreate sets the content layout, installs the action bar
 * view and then runs initViews, which looks up the text views, fills them and wires the back area
 * to onClick.
 */
package com.king.baidumap;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.heyehomestwork.R;

/**
 * 订单地址的地图：城市、地址和地图。
 */
@SuppressLint("NewApi")
public class BaiduMap extends Activity implements View.OnClickListener {
	/**
	 * Tapping this area calls onClick, which finishes the screen.
	 */
	private RelativeLayout backLayout;
	/**
	 * cityText and addressText show the intent's "city" and "address" extras without any change.
	 */
	private TextView titleView, cityText, addressText;

	/**
	 * Needs both layouts in place first, because every view here is found by id. The extras are
	 * read from the intent that started the screen.
	 */
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		titleView = (TextView) findViewById(R.id.tv_main_actionbar);
		titleView.setText("查看地图");
		cityText = (TextView) findViewById(R.id.tv_map_city);
		addressText = (TextView) findViewById(R.id.tv_map_address);
		cityText.setText(getIntent().getStringExtra("city"));
		addressText.setText(getIntent().getStringExtra("address"));
		backLayout.setOnClickListener(this);
	}

	/**
	 * Replaces the action bar's home icon with the inflated layout, stretched to the bar's full
	 * width and height. When the window has no action bar, nothing happens.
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

	@Override
	public void onClick(View v) {
		// The only listener registered here is the back area, so every click closes the screen.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_map);
		// Both layouts are set before initViews so its findViewById calls can reach views in the
		// content and in the bar.
		setActionBarLayout(R.layout.activity_my_set_actionbar);
		initViews();
	}
}
