/*
 * Runnable for the Hall screen that, while the fragment is attached, reopens MainActivity with the
 * user's id, phone, skills and address from AppConstants and then sets AppConstants.firstRun to
 * true.
 */
package com.king.fragment;

import android.content.Intent;

import com.king.heyehomestwork.AppConstants;
import com.king.heyehomestwork.MainActivity;

class HallOrdersRedirect implements Runnable {

	final Hall hall;

	HallOrdersRedirect(Hall hall) {
		this.hall = hall;
	}

	@Override
	public void run() {

		// getActivity() is null once the fragment is detached; in that case no activity starts and
		// firstRun stays as it was.
		if (hall.getActivity() != null) {
			hall.redirectIntent = new Intent(hall.getActivity(), MainActivity.class);
			hall.redirectIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 回到已存在的MainActivity，并关闭其上的Activity
			hall.redirectIntent.putExtra("MainAddFragment", true);
			hall.redirectIntent.putExtra("userId", AppConstants.userId);
			hall.redirectIntent.putExtra("telphone", AppConstants.telphone);
			hall.redirectIntent.putExtra("userSkills", AppConstants.userSkills);
			hall.redirectIntent.putExtra("useraddress", AppConstants.userAddress);
			hall.startActivity(hall.redirectIntent);
			AppConstants.firstRun = true;
		}

	}

}
