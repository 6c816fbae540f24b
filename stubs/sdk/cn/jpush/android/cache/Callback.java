// Stand-in for the push SDK's request callback: told whether a request succeeded and what it answered.
package cn.jpush.android.cache;

public interface Callback {

	void onResult(boolean success, String response);
}
