// Stand-in for the push SDK's web chrome client: a plain WebChromeClient that injects no scripting interface.
package cn.jpush.android.ui.web;

import android.webkit.WebChromeClient;

public class JsChromeClient extends WebChromeClient {

	public JsChromeClient(String name, Class<?> scope) {
	}
}
