/*
 * Shows a single notice: onCreate takes message_id from the intent and starts NoticeDetailTask
 * with this activity, whose package-visible fields (the text and image views, detail, messageId,
 * imageUrl) it can reach. The action bar layout is installed before initViews, which looks up the
 * bar's title and back views.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.heyehomestwork.R;

import java.util.Map;

@SuppressLint("NewApi")
public class NoticeDetialActivity extends Activity {
	private RelativeLayout backLayout;
	private TextView titleView;
	TextView titleText, contentText, timeText;
	Map detail;
	ImageView imageView;
	String messageId,imageUrl;

	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		titleView = (TextView) findViewById(R.id.tv_main_actionbar);
		titleView.setText("消息通知");
		backLayout.setOnClickListener(new NoticeDetailCloseListener(
				this));
		titleText = (TextView) findViewById(R.id.tv_title_notice_detail);
		contentText = (TextView) findViewById(R.id.tv_content_notice_detail);
		timeText = (TextView) findViewById(R.id.tv_time_notice_detail);
		imageView = (ImageView) findViewById(R.id.iv_notice_image);
		// INVISIBLE rather than GONE, so the image keeps its layout space while hidden.
		imageView.setVisibility(View.INVISIBLE);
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
		setContentView(R.layout.activity_notice_detial);
		setActionBarLayout(R.layout.activity_my_set_actionbar);
		messageId = getIntent().getStringExtra("message_id");
		// messageId is assigned first so the task can read it; the views are found in initViews,
		// which still runs before any main-thread result of the task.
		new NoticeDetailTask(this).execute();
		initViews();
	}
}
