/*
 * Click handler for the rl_hall tab: it hides the order badge, sets the title, selects the tab and
 * replaces the container with a new Homepage fragment.
 */
package com.king.heyehomestwork;

import android.view.View;

import com.king.fragment.Homepage;

class HomepageTabClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	HomepageTabClickListener(MainActivity activity) {
        this.activity = activity;
    }
	
	@Override
	public void onClick(View v) {
		// There is no orders check here, so this tab works before the order count arrives.
		activity.orderBadge.setVisibility(View.INVISIBLE);
		activity.actionBarTitle.setText("任务");
		activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
		activity.selectTab(R.id.rl_hall, v, activity.hallText, activity.hallIcon);

		activity.homepageFragment = new Homepage();
		activity.fragmentTransaction.replace(R.id.frament, activity.homepageFragment);
        activity.fragmentTransaction.commit();		
	}
}
