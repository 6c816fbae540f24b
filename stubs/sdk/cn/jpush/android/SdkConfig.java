// Stand-in for the push SDK's reporting settings: device-info reporting is off and no meta-data values are set.
package cn.jpush.android;

public final class SdkConfig {
	public static boolean deviceInfoEnabled;
	public static String metaValue;
	public static String metaExtra;
}
