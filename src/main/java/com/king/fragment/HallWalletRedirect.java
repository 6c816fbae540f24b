package com.king.fragment;

import android.content.Intent;

import com.king.activity.MySetDetialActivity;

class HallWalletRedirect implements Runnable{

	    final Hall hall;
		
		HallWalletRedirect(Hall hall) {
			this.hall = hall;
		}

		@Override
		public void run() {

			// Unlike the orders redirect there is no null check, so this fails if the fragment is
			// detached by the time it runs.
			hall.resultDialog.cancel();
			hall.redirectIntent = new Intent(hall.getActivity(), MySetDetialActivity.class);
			hall.redirectIntent.putExtra("info", "我的钱包");
			hall.startActivity(hall.redirectIntent);

		}

	}
