/*
 * Click handler for the rl_homepage tab: it sets the title text, selects the tab and replaces the
 * container with a new Hall fragment.
 */
package com.king.heyehomestwork;

import android.view.View;

import com.king.fragment.Hall;

class HallTabClickListener implements View.OnClickListener {
    final MainActivity activity;
	
	HallTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
        // Does nothing until OrderCountTask has stored the order array, so clicks made before the
        // count loads, or after it fails to parse, are ignored.
        if (activity.orders != null) {
        	if (activity.orders.length() > 0) {
        		activity.orderBadge.setVisibility(View.VISIBLE);
        	}
        	activity.actionBarTitle.setText("抢单");
        	activity.selectTab(R.id.rl_homepage, v, activity.homepageText, activity.homepageIcon);

			activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
			activity.hallFragment = new Hall();
			activity.fragmentTransaction.replace(R.id.frament, activity.hallFragment);
	        activity.fragmentTransaction.commit();
        }		
	}
}
