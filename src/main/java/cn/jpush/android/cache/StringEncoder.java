/*
 * Builds an encoded string by putting a fixed prefix in front of the input and passing the result,
 * with an empty second argument, to the inherited convert. The prefix is decoded once at class
 * load with a five-position repeating XOR key.
 */
package cn.jpush.android.cache;

public final class StringEncoder extends BaseEncoder {
    private static final String prefix;

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        // a string of at most one char gets its first char decoded before the length check
        boolean decodeFirst = length <= 1;
        while (decodeFirst || length > pos) {
            decodeFirst = false;
            int key;
            switch (pos % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 23;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 32;
                    break;
                default:
                    key = 23;
                    break;
            }
            chars[pos] = (char) (key ^ chars[pos]);
            pos++;
        }
        prefix = new String(chars).intern();
    }

    /**
     * A null str is appended as the text "null", so input "abc" becomes prefix + "abc" before
     * conversion.
     */
    public static String encode(String str) {
        return convert(new StringBuilder(prefix).append(str).toString(), "");
    }
}
