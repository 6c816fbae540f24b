/*
 * Starts the Baidu map SDK and primes the city database when the app process begins.
 */
package com.king.heyehomestwork;

import android.app.Application;

import com.baidu.mapapi.SDKInitializer;

public class BaseApplication extends Application {

	private CityDatabase mDbManager;

	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());

		new CityDatabase(getApplicationContext());

		//写入数据库
		mDbManager = new CityDatabase(this);
		// Opening copies the bundled city file into place if it is missing.
		mDbManager.open();
		mDbManager.close();
	}
}
