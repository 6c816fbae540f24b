/*
 * Checks a file's digest against an expected hex string. verify succeeds immediately when no
 * expected value is given and fails for a missing or empty file. Otherwise it compares the
 * expected value with the lowercase hex text from toHexMd5, which wraps the raw bytes from
 * computeMd5. The algorithm name and the log text come from the table decoded in the static
 * initializer.
 */
package cn.jpush.android.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public final class FileVerifier {
	private static final String strings[];

	
	public static boolean verify(String expectedMd5, File zipFile) { 
		boolean bool = true;
		
		// These strings are built and then discarded; Logger.d takes no arguments.
		new StringBuilder(strings[2]).append(expectedMd5).toString();
		Logger.d();
		
		// A null or empty expected value passes without touching the file.
		if(expectedMd5 == null || "".equals(expectedMd5)){
			new StringBuilder(strings[0]).append(expectedMd5).append(strings[3]).toString();
			Logger.d();
			return true;
		}
		
		if(zipFile.exists() && zipFile.length() !=0 ){
			String md5 = toHexMd5(zipFile);
			new StringBuilder(strings[1]).append(md5).toString();
			Logger.d();
			
			if(md5 == null || "".equals(md5)){
				bool = false;
				Logger.d();
			}else{
				// The comparison is case-sensitive and toHexMd5 emits lowercase, so an uppercase
				// expected value fails.
				if(md5.equals(expectedMd5)){
					Logger.d();
				}else{
					bool = false;
					Logger.d();
				}
		
			}
		}else{
			bool = false;			
		}
		
		return bool;
	}
		
	
	
	/**
	 * Reads in 1024-byte chunks until end of stream. Any exception, including a failed close,
	 * returns null.
	 */
	private static byte[] computeMd5(File file) {
		InputStream input = null;
		byte[] buffer = new byte[1024];
		
		MessageDigest digester;
		int len;
					
		try{
			input = new FileInputStream(file);
			
			digester = MessageDigest.getInstance(strings[4]);
			do {
				len = input.read(buffer);
				if (len > 0) {
					digester.update(buffer, 0, len);
				}
			} while (len != -1);	
			
		}catch(Exception e){
			Logger.e();
			return null;
		}finally{
			if (input != null) {
                try {
                	input.close();
                } catch (IOException e) {
                	Logger.e();
                	// a failed close discards the digest
                	return null;
                }
			}
		}
		
		return digester.digest();
	}

	private static String toHexMd5(File file) {
		
		byte[] md5 = computeMd5(file);		
		
		String data = "";
		// A null digest yields an empty string, which verify treats as a failure.
		if(null != md5 && md5.length > 0){
			for(int i = 0; i < md5.length; i++){
				// Adding 0x100 forces three hex digits, and dropping the first keeps a leading
				// zero. For example, byte 0x0a becomes 266, then "10a", then "0a".
				data += ((Integer.toString((md5[i]&0xff) + 0x100, 16).substring(1))) ;
			}
		}
				
		return data;
	}

	// decodes the string table
	static{
		String[] strArray = new String[5];
		String[] encoded = { "", "", "", "", "" };

		for (int i = 0; i < encoded.length; i++) {
		      char[] arrayOfChar = encoded[i].toCharArray();
		      int i1 = arrayOfChar.length;
		      int i3 = 0;

		      // the first character is decoded before the length is checked
		      do {
		        int mask;
		        switch (i3 % 5) {
		        case 0:
		        	mask = 72;
		        	break;
		        case 1:
		        	mask = 113;
		        	break;
		        case 2:
		        	mask = 114;
		        	break;
		        case 3:
		        	mask = 52;
		        	break;
		        default:
		        	mask = 105;
		        	break;
		        }
		        arrayOfChar[i3] = (char) (mask ^ arrayOfChar[i3]);
		        i3++;
		      } while (i3 < i1);

		      strArray[i] = new String(arrayOfChar).intern();
		}
		strings = strArray;
	}

}
