/*
 * Switches the homepage to the tab with id tv_myallindent_underway. It follows the same steps as
 * NewOrderClickListener, but hides item buttons, marks allIndentButton and loads orders with
 * status 7.
 */
package com.king.fragment;

import android.view.View;

import com.king.heyehomestwork.R;

class UnderwayClickListener implements View.OnClickListener {
	
	final Homepage homepage;
	
	UnderwayClickListener (Homepage homepageFragment){
		homepage = homepageFragment;
	}

	@Override
	public void onClick(View v) {
		homepage.showProgressDialog();
		homepage.buttonVisibility = View.GONE;
		homepage.dateLabel = "";
		homepage.selectTab(R.id.tv_myallindent_underway, homepage.allIndentButton);
		homepage.orderStatus = "7";
		homepage.indentItems.clear();
		new MyOrdersTask(homepage).execute();
	}

}
