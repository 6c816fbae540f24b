/*
 * Returns the current time formatted with a pattern that the static initializer recovers at class
 * load by XORing each character of an encoded string with a mask that repeats every five
 * positions; the same pass also sets the public tag.
 */
package cn.jpush.android.cache;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
	public static String tag;
	private static final String datePattern;
	
	public static String currentTime() {
		// A new formatter is built on each call because SimpleDateFormat holds mutable parsing
		// state and is not thread-safe; it uses the default locale and time zone.
		SimpleDateFormat dateFmt = new SimpleDateFormat(datePattern);
		return dateFmt.format(new Date());
	}
	
	  // decodes the date pattern and the tag
	  static
	  {
	    String[] decoded = new String[2];
	    String[] encoded = { "", "" };

	    for (int i = 0; i < encoded.length; i++)
	    {
	      char[] arrayOfChar = encoded[i].toCharArray();
	      int i1 = arrayOfChar.length;
	      int i3 = 0;

	      // the first character is decoded before the length is checked
	      do
	      {
	        int mask;
	        switch (i3 % 5) {
	        case 0:
	        	mask = 8;
	        	break;
	        case 1:
	        	mask = 57;
	        	break;
	        case 2:
	        	mask = 42;
	        	break;
	        case 3:
	        	mask = 9;
	        	break;
	        default:
	        	mask = 52;
	        	break;
	        }
	        arrayOfChar[i3] = (char) (mask ^ arrayOfChar[i3]);
	        i3++;
	      } while (i3 < i1);

	      decoded[i] = new String(arrayOfChar).intern();
	    }

	    datePattern = decoded[0];
	    tag = decoded[1];
	  }

}
