/*
 * Click handler for the rl_my tab: it shows the badge when orders exist, sets the title, selects
 * the tab and replaces the container with a new My fragment.
 */
package com.king.heyehomestwork;

import android.view.View;

import com.king.fragment.My;

class MyTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MyTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		// Like the Hall tab, clicks are ignored until OrderCountTask has set orders; an empty
		// array leaves the badge as it was.
		if (activity.orders != null) {
        	if (activity.orders.length() > 0) {
        		activity.orderBadge.setVisibility(View.VISIBLE);
        	}
        	activity.actionBarTitle.setText("个人中心");
        	activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
        	activity.selectTab(R.id.rl_my, v, activity.myText, activity.myIcon);

			activity.myFragment = new My();
			activity.fragmentTransaction.replace(R.id.frament, activity.myFragment);
	        activity.fragmentTransaction.commit();	
        }
	}
}
