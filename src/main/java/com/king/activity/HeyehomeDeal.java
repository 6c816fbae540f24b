/*
 * Displays a fixed agreement text read from the heyehomedeal.txt asset, under a custom action bar
 * whose title is set to a fixed string and whose back area gets a DealBackListener. onCreate sets
 * the content layout, installs the action bar layout, then wires the views; the order matters
 * because the title and back views come from the action bar layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.heyehomestwork.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

@SuppressLint("NewApi")
public class HeyehomeDeal extends Activity{
	private TextView dealText,titleView;
	private RelativeLayout backLayout;
	/**
	 * Adds a "\n" after every line, so the result ends in a newline unless the stream is empty,
	 * which yields ""; "\r\n" endings come back as "\n".
	 */
	private String readStream(InputStream is) throws IOException {
		String line = "";
		InputStreamReader isr = new InputStreamReader(is);
		BufferedReader br = new BufferedReader(isr);
		StringBuffer sb = new StringBuffer("");
		while ((line = br.readLine()) != null) {
			sb.append(line);
			sb.append("\n");
		}
		br.close();
		return sb.toString();
	}
	private void initViews()
	{
		dealText = (TextView)findViewById(R.id.tv_heyehomedeal_deal);
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		titleView = (TextView) findViewById(R.id.tv_main_actionbar);
		titleView.setText("协议");
		backLayout.setOnClickListener(new DealBackListener(this));
		try {
			InputStream is = this.getAssets().open("heyehomedeal.txt");
			// A missing or unreadable asset is only logged, leaving the text view with whatever
			// the layout put there.
			dealText.setText(readStream(is));
		} catch (Exception e) {
			e.printStackTrace();
		}
		titleView = (TextView)findViewById(R.id.tv_main_actionbar);
	}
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heyehome_deal);
		setActionBarLayout(R.layout.activity_my_set_actionbar);
		initViews();
	}
}
