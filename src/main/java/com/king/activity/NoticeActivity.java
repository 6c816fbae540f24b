/*
 * Lists notices in a ListView and opens NoticeDetialActivity for the one whose see button is
 * tapped. The adapter is built over the notices list field, and NoticeListTask is started with
 * this activity; the adapter reports clicks back through onItemClick from ItemClickCallback.
 */
package com.king.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.adapter.ItemClickCallback;
import com.king.adapter.NoticeAdapter;
import com.king.heyehomestwork.R;
import com.king.data.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class NoticeActivity extends Activity  implements ItemClickCallback{
	private RelativeLayout backLayout;
	private TextView titleView;
	private ListView listView;
	NoticeAdapter noticeAdapter;
	List<NoticeInfo> notices = new ArrayList<NoticeInfo>();
	private void initViews() {
		backLayout = (RelativeLayout) findViewById(R.id.RelativeLayout_my_back);
		titleView = (TextView) findViewById(R.id.tv_main_actionbar);
		titleView.setText("消息通知");
		listView = (ListView) findViewById(R.id.lv_notice);
		backLayout.setOnClickListener(new NoticeCloseListener(
				this));
		noticeAdapter = new NoticeAdapter(
				notices, getApplicationContext(), this);
		listView.setAdapter(noticeAdapter);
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
	public void onItemClick(View view, View sub, int position, int id) {
		// id is the clicked child view's id; only the tvSee button is handled, other ids are
		// ignored.
		switch (id) {
		case R.id.tvSee:
			Intent intent = new Intent(getApplication(),
					NoticeDetialActivity.class);
			// position indexes notices directly, so it must match the adapter's row order.
			intent.putExtra("message_id", notices.get(position)
					.getId());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		setActionBarLayout(R.layout.activity_my_set_actionbar);
		// Started before initViews, yet its main-thread result can only arrive after onCreate
		// returns, by which time the list view and adapter exist.
		new NoticeListTask(this).execute();
		initViews();
	}
}
