/*
 * Switches the homepage to the tab with id tv_myallindent_new. It shows the progress dialog, makes
 * item buttons visible, marks the tab, sets status 2, empties the list and reloads it through
 * MyOrdersTask.
 */
package com.king.fragment;

import android.view.View;

import com.king.heyehomestwork.R;

class NewOrderClickListener implements View.OnClickListener {
	
	final Homepage homepage;
	
	NewOrderClickListener (Homepage homepageFragment){
		homepage = homepageFragment;
	}

	@Override
	public void onClick(View v) {
		homepage.showProgressDialog();
		homepage.buttonVisibility = View.VISIBLE;
		homepage.dateLabel = "";
		homepage.selectTab(R.id.tv_myallindent_new, homepage.newIndentButton);
		homepage.orderStatus = "2";
		homepage.indentItems.clear();
		new MyOrdersTask(homepage).execute();
	}

}
