/*
 * Keeps the guide pager's page indicators in step with the shown page; only onPageSelected does
 * work, and the scroll callbacks are empty.
 */
package com.king.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.king.heyehomestwork.R;

class LeadPageChangeListener implements ViewPager.OnPageChangeListener {
	final LeadActivity activity;

	LeadPageChangeListener(LeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// The current page's dot is selected; the skip image shows on the last page only.
		for (int i = 0; i < activity.dots.length; i++) {
			activity.dots[i].setImageResource(i == position ? R.drawable.adware_style_selected
					: R.drawable.adware_style_default);
		}
		// With 4 dots, the skip view appears only at position 3, and going back to an earlier page
		// hides it again.
		activity.tvSkip.setVisibility(position == activity.dots.length - 1 ? View.VISIBLE
				: View.INVISIBLE);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
