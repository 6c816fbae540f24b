/*
 * Runs a three-page image walkthrough only on first launch, tracked by the isFirstRun flag in the
 * lead_config preferences. On later launches onCreate goes straight to LoginActivity; on the
 * first, it builds the dot indicators, the pager with its page-change listener, and the three
 * image pages. Pressing the skip image clears the flag and moves to login, so the walkthrough is
 * not shown again.
 */
package com.king.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.king.adapter.BasePagerAdapter;
import com.king.heyehomestwork.R;

public class LeadActivity extends Activity implements View.OnClickListener{
	private ViewPager viewPager;
	private BasePagerAdapter adapter;
	/**
	 * One dot per lead page, three to match the pages added in addLeadPages.
	 */
	ImageView[] dots = new ImageView[3];
	ImageView tvSkip;
	private ViewPager.OnPageChangeListener pageListener = new LeadPageChangeListener(this);
	
	private void markFirstRunDone()
	{
		SharedPreferences.Editor editor = getSharedPreferences("lead_config", MODE_PRIVATE).edit();
		editor.putBoolean("isFirstRun", false);
		// commit writes synchronously, so the flag is stored before the activity finishes.
		editor.commit();
	}
	private void initIndicators(){
		dots[0] = (ImageView) findViewById(R.id.icon1);
		dots[1] = (ImageView) findViewById(R.id.icon2);
		dots[2] = (ImageView) findViewById(R.id.icon3);

		dots[0].setImageResource(R.drawable.adware_style_selected);
		tvSkip = (ImageView) findViewById(R.id.tv_skip);
		// Starts hidden, so the skip action cannot be taken until something makes it visible.
		tvSkip.setVisibility(View.INVISIBLE);
		tvSkip.setOnClickListener(this);
	}
	
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		adapter = new BasePagerAdapter(this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(pageListener);
	}

	private void addLeadPages() {
		ImageView page1 = (ImageView) getLayoutInflater().inflate(R.layout.layout_lead_item, null, false);
		page1.setImageResource(R.drawable.heyehomework1);
		adapter.addView(page1);

		ImageView page2 = (ImageView) getLayoutInflater().inflate(R.layout.layout_lead_item, null, false);
		page2.setImageResource(R.drawable.heyehomework2);
		adapter.addView(page2);

		ImageView page3 = (ImageView) getLayoutInflater().inflate(R.layout.layout_lead_item, null, false);
		page3.setImageResource(R.drawable.heyehomework3);
		adapter.addView(page3);
		
		// Called after all three addView calls so the pager is updated once with the full set.
		adapter.refresh();
	}

	@Override
	public void onClick(View v) {
		markFirstRunDone();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences settings = getSharedPreferences("lead_config", MODE_PRIVATE);
		boolean isFirstRun = settings.getBoolean("isFirstRun", true);
		if (!isFirstRun) {
			startActivity(new Intent(this, LoginActivity.class));
			// finish keeps this screen off the back stack, so Back from login does not return
			// here.
			finish();
		} else {
			setContentView(R.layout.activity_lead);
			initIndicators();
			initViewPager();
			addLeadPages();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
