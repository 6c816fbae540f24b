// Stand-in for the push SDK's traffic sample: a counter value and when it was read.
package cn.jpush.android.cache;

public final class Sample {
	public long value;
	public long timestamp;
}
