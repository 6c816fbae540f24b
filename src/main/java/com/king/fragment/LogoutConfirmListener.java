package com.king.fragment;

import android.content.DialogInterface;
import android.util.Log;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final My fragment;
	
	LogoutConfirmListener(My myFragment){
		fragment = myFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i(fragment.logTag, "");
		fragment.downloadUpdate();
	}
	
}
