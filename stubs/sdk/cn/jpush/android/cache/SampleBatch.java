// Stand-in for the push SDK's sample batch: the kind of counter (0 or 1) and its samples.
package cn.jpush.android.cache;

import java.util.ArrayList;

public final class SampleBatch {
	public int type;
	public ArrayList<Sample> samples = new ArrayList<Sample>();
}
