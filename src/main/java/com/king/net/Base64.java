/*
 * Thin wrapper over Android's Base64 codec.
 */
package com.king.net;

/**
 * Base64 编解码，RsaSigner 用它读私钥、输出签名。
 */
public class Base64 {

	/**
	 * NO_WRAP gives one line with no line breaks.
	 */
	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}

	/**
	 * DEFAULT also accepts input that contains line breaks.
	 */
	public static byte[] decode(String text) {
		return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
	}
}
