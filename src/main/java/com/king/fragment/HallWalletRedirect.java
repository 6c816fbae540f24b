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

			// As in the orders redirect, nothing opens once the fragment is detached.
			hall.resultDialog.cancel();
			if (hall.getActivity() != null) {
				hall.redirectIntent = new Intent(hall.getActivity(), MySetDetialActivity.class);
				hall.redirectIntent.putExtra("info", "我的钱包");
				hall.startActivity(hall.redirectIntent);
			}

		}

	}
