/*
 * Shows a top-up screen. onCreate sets the layout, installs a custom action bar, looks up the
 * views and then wires them to listener objects, each of which receives this activity. Three
 * option rows are resized from the screen width. The pay button, the back area and the five radio
 * buttons each get their own listener class.
 */
package com.king.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.heyehomestwork.R;
import com.king.common.AppUtils;

@SuppressLint("NewApi")
public class PayActivity extends Activity {
	RadioButton radioOne,radioTwo,radioThree,radioFour,radioFive;
	String amount;
	private Button payButton;
	private RelativeLayout backLayout;
	private TextView actionBarTitle;
	private LinearLayout layoutOne,layoutTwo,layoutThree;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);
		showCustomActionBar(R.layout.activity_my_set_actionbar);
		// initViews must run before initListeners because the listeners are attached to the fields
		// that initViews fills; swapping the two calls would throw a NullPointerException.
		initViews();
		initListeners();
	}

	@SuppressLint("NewApi")
	public void showCustomActionBar(int resource_id) {
		// getActionBar returns null when the theme has no action bar, and then nothing is
		// installed.
		ActionBar mActionBar = getActionBar();
		if (mActionBar != null) {
			mActionBar.setDisplayShowHomeEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(resource_id, null);
			// The view was inflated with a null root, so its XML layout params were not applied;
			// these explicit MATCH_PARENT params make it fill the bar.
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(view, layoutParams);
		}
	}

	private void initListeners() {
		actionBarTitle.setText("充值");
		payButton.setOnClickListener(new PayOrderClickListener(this));
		backLayout.setOnClickListener(new PayCloseListener(this));
		radioOne.setOnClickListener(new PayOptionOneListener(this));
		radioTwo.setOnClickListener(new PayOptionTwoListener(this));
		radioThree.setOnClickListener(new PayOptionThreeListener(this));
		radioFour.setOnClickListener(new PayOptionFourListener(this));
		radioFive.setOnClickListener(new PayOptionFiveListener(this));
	}


	private void initViews() {
		int width=AppUtils.getScreenWidth(getApplication());
	    // Row height is a quarter of the screen width after 60 px are taken off; for example, 1080
	    // px wide gives (1080-60)/4 = 255 px, and integer division drops any remainder.
	    width=(width-60)/4;
		radioOne=(RadioButton) findViewById(R.id.radioButton1);
		radioTwo=(RadioButton) findViewById(R.id.radioButton2);
		radioThree=(RadioButton) findViewById(R.id.radioButton3);
		radioFour=(RadioButton) findViewById(R.id.radioButton4);
		radioFive=(RadioButton) findViewById(R.id.radioButton5);
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		layoutOne=(LinearLayout) findViewById(R.id.fr_ll1);
		layoutTwo=(LinearLayout) findViewById(R.id.fr_ll2);
		layoutThree=(LinearLayout) findViewById(R.id.fr_ll3);
		// These casts require each row's parent to be a RelativeLayout, otherwise they throw
		// ClassCastException.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) layoutOne.getLayoutParams(); // 取控件当前的布局参数
		RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) layoutTwo.getLayoutParams(); // 取控件当前的布局参数
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) layoutThree.getLayoutParams(); // 取控件当前的布局参数
		// The params are edited in place without calling setLayoutParams; this takes effect
		// because onCreate runs before the first layout pass, but changing them later would also
		// need a relayout request.
		params1.height=width;
		params2.height=width;
		params3.height=width;
		payButton = (Button) findViewById(R.id.bt_fragment_myset_pay);
		actionBarTitle = (TextView) findViewById(R.id.tv_main_actionbar);
	}

}
