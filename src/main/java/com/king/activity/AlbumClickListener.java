/*
 * Handles the album choice of the photo dialog: it closes the dialog, names the future photo file
 * after a timestamp with a .png suffix, and opens the system image picker for a result the
 * activity handles.
 */
package com.king.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class AlbumClickListener implements View.OnClickListener {
	final MyInfoActivity activity;
	private final AlertDialog dialog;

	AlbumClickListener(MyInfoActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.photoFileName = activity.getTimeStamp() + ".png";
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// 65281 is the album branch in onActivityResult.
		activity.startActivityForResult(intent, 65281);
	}
}
