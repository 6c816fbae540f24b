/*
 * Click handler for the about page: it opens the phone dialer with the service number taken from
 * string resources.
 */
package com.king.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.king.heyehomestwork.R;

class TelClickListener implements View.OnClickListener {
	final MySetAbout aboutFragment;

	TelClickListener(MySetAbout about) {
		aboutFragment = about;
	}

	@Override
	public void onClick(View v) {
		// 拨打关于页面上显示的客服电话
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + aboutFragment.getString(R.string.service_tel)));
		// ACTION_DIAL only fills in the number in the dialer and does not place the call. The
		// intent is started through the fragment.
		aboutFragment.startActivity(intent);
	}
}
