// Stand-in for the push SDK's file comparator: newest file first (by last-modified time), so the oldest sorts last.
package cn.jpush.android.cache;

import java.io.File;
import java.util.Comparator;

public final class FileTimeComparator implements Comparator<File> {

	@Override
	public int compare(File lhs, File rhs) {
		long left = lhs.lastModified();
		long right = rhs.lastModified();
		return left < right ? 1 : (left == right ? 0 : -1);
	}
}
