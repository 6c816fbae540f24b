// Stand-in for the push SDK's byte encoder: Base64 of the bytes with the given android.util.Base64 flags.
package cn.jpush.android.cache;

import android.util.Base64;

public final class ByteEncoder extends BaseEncoder {

	public static String encode(byte[] bytes, int flags) {
		return Base64.encodeToString(bytes, flags);
	}
}
