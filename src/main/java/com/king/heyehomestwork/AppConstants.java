/*
 * Holds process-wide static state: the app name, storage paths built once when the class loads,
 * and the signed-in user's details and counters, which MainActivity fills in and other classes
 * such as OrderCountTask read. Nothing here is persisted, so values last only as long as the
 * process.
 */
package com.king.heyehomestwork;

import android.os.Environment;

/**
 * The path fields are final and computed at class load; the other fields are mutable and start as
 * null, zero or false.
 */
public class AppConstants {
	
	/**程序名字，做相应的修改**/
	public static String appName = "HeYeHomeStWork";
	
	/**第一次打开标记*/
	public static Boolean firstRun = false;

	/**SDCARD存储路径*/
	public static final String externalStorageDir = Environment
			.getExternalStorageDirectory().getAbsolutePath();
	/**安装储存路径*/
	public static final String appDataDir = "/data"
			+ Environment.getDataDirectory().getAbsolutePath()
			+ "/com."
			+ "king." 
			+ "heyehomestwork";
	/**缓存路径*/
	public static final String imageCacheDir = appDataDir + "/cache/images/";
	
	/**动态新闻数量**/
	public static int newNumber;
	
	/**用户id*/
	public static String userId;
	/**用户名*/
	public static String cachedUserName;
	/**用户手机号*/
	public static String telphone;
	/**用户技能*/
	public static String userSkills;
	/**用户地址*/
	public static String userAddress;
	/**当前支付订单号*/
	public static String outTradeNo;
	
}
