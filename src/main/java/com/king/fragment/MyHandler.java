/*
 * Turns message codes from the version-check and download threads into UI actions on the handler's
 * thread. Codes 0 and 2 show toasts, 1 opens the update dialog, 4 shows a download-failure toast,
 * and other codes are ignored.
 */
package com.king.fragment;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class MyHandler extends Handler {
	final My fragment;
	MyHandler(My myFragment) {
		fragment = myFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			Toast.makeText(fragment.getActivity(), "", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			fragment.showUpdateDialog();

			break;
		case 2:
			// Only code 2 guards against a detached fragment, whose getActivity() returns null.
			if (fragment.getActivity() != null) {
				Toast.makeText(fragment.getActivity(),
						"", Toast.LENGTH_LONG).show();
			}
			break;
		case 4:
			Toast.makeText(fragment.getActivity(), "下载新版本失败",
					Toast.LENGTH_LONG).show();
			break;
		}
	}
};
