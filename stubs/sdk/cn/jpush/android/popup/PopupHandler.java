// Stand-in for the push SDK's popup handler: a main-thread Handler that handles no messages.
package cn.jpush.android.popup;

import android.os.Handler;
import android.os.Looper;

public final class PopupHandler extends Handler {

	public PopupHandler(PopupView view) {
		super(Looper.getMainLooper());
	}
}
