// Stand-in for the push SDK's global settings: nothing is configured, so every field keeps its default.
package cn.jpush.android;

public final class JPushConfig {
	public static String appKey;
	public static String channel;
	public static boolean servicesReady;
	public static boolean instrumentationChecked;
}
