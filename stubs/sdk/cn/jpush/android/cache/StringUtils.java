// Stand-in for the push SDK's string helpers: emptiness checks and the id encoding (MD5 hex).
package cn.jpush.android.cache;

import java.security.MessageDigest;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	/** Turns the given text into a 32-digit hex id (its MD5); returns the text itself if hashing fails. */
	public static String encodeId(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder builder = new StringBuilder();
			for (byte b : digest) {
				int value = b & 255;
				if (value < 16) {
					builder.append('0');
				}
				builder.append(Integer.toHexString(value));
			}
			return builder.toString();
		} catch (Exception e) {
			Logger.warn();
			return str;
		}
	}
}
