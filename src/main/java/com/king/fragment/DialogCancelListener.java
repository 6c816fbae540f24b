/*
 * Dialog button listener whose onClick does nothing, so a click only triggers the dialog's normal
 * dismissal.
 */
package com.king.fragment;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
	final My fragment;
	
	DialogCancelListener(My myFragment){
		fragment = myFragment;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
