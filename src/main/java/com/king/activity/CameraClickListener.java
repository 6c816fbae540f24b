/*
 * Handles the camera choice of the photo dialog: it closes the dialog, names the photo file after
 * a timestamp with a .png suffix, then asks the activity to open the camera.
 */
package com.king.activity;

import android.app.AlertDialog;
import android.view.View;

class CameraClickListener implements View.OnClickListener {
	final MyInfoActivity activity;
	private final AlertDialog dialog;

	CameraClickListener(MyInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.photoFileName = activity.getTimeStamp() + ".png";
		activity.openCamera();
	}
}
