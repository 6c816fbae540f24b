/*
 * Dialog listener that logs under the fragment's logTag and then starts the update download
 * through My.downloadUpdate.
 */
package com.king.fragment;

import android.content.DialogInterface;
import android.util.Log;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final My fragment;
	
	UpdateConfirmListener(My myFragment){
		fragment = myFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i(fragment.logTag, "");
		fragment.downloadUpdate();
	}
	
}
