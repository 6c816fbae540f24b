// Stand-in for the push SDK's page-to-app bridge: offers the page nothing.
package cn.jpush.android.ui.web;

import android.content.Context;

import cn.jpush.android.popup.PushConfig;

public final class JsBridge {

	public JsBridge(Context context, PushConfig config) {
	}
}
