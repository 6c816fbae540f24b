/*
 * Compares the version published by the server with the installed version and reports the outcome
 * to updateHandler. It sends code 0 when they match, 1 when they differ, and 2 when anything
 * throws. It fetches the URL from the url_server string resource with a GET and a 5-second connect
 * timeout, then passes the response stream to VersionParser.
 */
package com.king.fragment;

import android.os.Message;
import android.util.Log;

import com.king.utils.VersionParser;
import com.king.heyehomestwork.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionCheckRunnable implements Runnable {
	
	final My fragment;
	
	public VersionCheckRunnable (My myFragment) {
		fragment = myFragment;
	}
	
	InputStream inputStream ;

	@Override
	public void run() {
		try {
			String url = fragment.getResources().getString(R.string.url_server);
			// These network calls block, so run must execute off the UI thread, and results return
			// only through the handler.
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout( 5000 );
            conn.setRequestMethod( "GET" );
            if ( conn.getResponseCode() == HttpURLConnection.HTTP_OK ) {	
            	inputStream = conn.getInputStream();
            }
            fragment.versionInfo = VersionParser.parse(inputStream);
			// 0: same version as the server, 1: a different version is available
			if (fragment.versionInfo.getVersion().equals(fragment.installedVersion)) {
				Log.i(fragment.logTag, "");
				Message msg = new Message();
				msg.what = 0;
				fragment.updateHandler.sendMessage(msg);
			} else {
				Log.i(fragment.logTag, "版本号不相同 ");
				Message msg = new Message();
				msg.what = 1;
				fragment.updateHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			// Code 2 covers resource, network and parse failures alike.
			Message msg = new Message();
			msg.what = 2;
			fragment.updateHandler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
