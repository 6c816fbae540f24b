// Stand-in for the push SDK's installed-app record: the fields getInstalledApps fills in.
package cn.jpush.android.cache;

public final class AppInfo {
	public String label;
	public String packageName;
	public String versionName;
	public int versionCode;
}
