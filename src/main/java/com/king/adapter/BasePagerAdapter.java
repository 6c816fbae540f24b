/*
 * Pager adapter over a list of ready-made views: callers add pages with addView, then call refresh
 * so ViewPager rereads the count. Each page object is the view itself, which is why
 * isViewFromObject compares by identity.
 */
package com.king.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class BasePagerAdapter extends PagerAdapter {
	protected Context context;

	private ArrayList<View> views = new ArrayList<View>();

	private ArrayList<CharSequence> titles = new ArrayList<CharSequence>();

	public BasePagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.views.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return this.titles.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = this.views.get(position);
		// Removing the view first keeps a page that is already attached from being added to the
		// container twice.
		container.removeView(view);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
							Object object) {
		// This only detaches the view; it stays in the list for reuse.
		container.removeView(this.views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	public void addView(View view) {
		this.views.add(view);
	}

	/** 添加完页面后通知 ViewPager 刷新 */
	public void refresh() {
		notifyDataSetChanged();
	}
}
