/*
 * Signs content with SHA1withRSA: the key is Base64-decoded PKCS#8 DER, the UTF-8 bytes of content
 * are signed, and the signature returns Base64-encoded via the package's Base64 class.
 */
package com.king.net;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String signWithRsa(String content, String privateCode) {
		String signString = null;
		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateCode));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);
			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");
			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));
			byte[] signed = signature.sign();
			signString = Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signString;
	}
}
