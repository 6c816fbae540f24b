// Stand-in for the push SDK's encoder base: convert() encodes text (in the given charset, UTF-8 if none) as Base64.
package cn.jpush.android.cache;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public abstract class BaseEncoder {

	protected static String convert(String text, String charsetName) {
		String charset = StringUtils.isBlank(charsetName) ? "UTF-8" : charsetName;
		try {
			return Base64.encodeToString(text.getBytes(charset), Base64.NO_WRAP);
		} catch (UnsupportedEncodingException e) {
			Logger.warn();
			return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
		}
	}
}
