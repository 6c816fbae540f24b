/*
 * Forwards a tap on the avatar to the activity, which shows the photo chooser.
 */
package com.king.activity;

import android.view.View;

class AvatarClickListener implements View.OnClickListener {
	final MyInfoActivity activity;

	AvatarClickListener(MyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPhotoChooser();
	}
}
