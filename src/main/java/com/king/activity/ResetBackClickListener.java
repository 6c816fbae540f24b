/*
 * Finishes ResetPasswordActivity when the view this listener is set on is tapped.
 */
package com.king.activity;

import android.view.View;

class ResetBackClickListener implements View.OnClickListener {
	final ResetPasswordActivity activity;

	ResetBackClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
