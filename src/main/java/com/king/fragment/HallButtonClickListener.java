/*
 * Button handler for the hall fragment that navigates away according to the action string. Action
 * "0" restarts MainActivity with the user's id, phone, skills and address as extras. Any other
 * action cancels resultDialog and opens MySetDetialActivity. Both branches store the intent in
 * hall.redirectIntent.
 */
package com.king.fragment;

import android.content.Intent;
import android.view.View;

import com.king.activity.MySetDetialActivity;
import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.MainActivity;

class HallButtonClickListener implements View.OnClickListener {
	final Hall hall;
	private final String action;
	
	HallButtonClickListener(Hall hallFragment, String clickAction){
		hall = hallFragment;
		action = clickAction;
	}

	@Override
	public void onClick(View v) {
		// The close button redirects at once, so the timed redirect is dropped.
		hall.dialogHandler.removeCallbacksAndMessages(null);
		if(action.equals("0")) {
			hall.redirectIntent = new Intent(hall.getActivity(),MainActivity.class);
			hall.redirectIntent.putExtra("MainAddFragment", true);
			hall.redirectIntent.putExtra("userId", AppConstants.userId);
			hall.redirectIntent.putExtra("telphone", AppConstants.telphone);
			hall.redirectIntent.putExtra("userSkills", AppConstants.userSkills);
			hall.redirectIntent.putExtra("useraddress", AppConstants.userAddress);
			// CLEAR_TOP closes every activity above an existing MainActivity in the task, so Back
			// does not return to the hall.
			hall.redirectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			hall.startActivity(hall.redirectIntent);
		}else {
			hall.resultDialog.cancel();
			hall.redirectIntent = new Intent(hall.getActivity(),MySetDetialActivity.class);
			hall.redirectIntent.putExtra("info", "");
			hall.startActivity(hall.redirectIntent);
		}
		
	}

}
