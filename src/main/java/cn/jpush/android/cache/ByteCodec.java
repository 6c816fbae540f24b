/*
 * Reads and writes fixed-width fields in byte arrays: big-endian integers, strings decoded with
 * the charset named by charsetName, and zlib-deflated strings. Each read copies `length` bytes
 * starting at `offset` into a new buffer and converts that copy. Each write places encoded bytes
 * into the caller's array at `offset` and returns that same array, or null on failure. charsetName
 * is set once by the static initializer and is used by readString and inflate.
 */
package cn.jpush.android.cache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.Inflater;

public final class ByteCodec {
    private final static String charsetName;

    /**
     * Slice bounds are not guarded here, so an out-of-range offset or length throws from arraycopy
     * instead of returning "".
     */
    public static String readCompressedString(byte[] bytes, int offset, int length) {
        byte[] buff = newZeroBytes(length);
        System.arraycopy(bytes, offset, buff, 0, buff.length);
        return inflate(buff);
    }

    /**
     * Returns "" for null or empty input and for any Exception while inflating or decoding. Output
     * is gathered in 1024-byte chunks until the stream reports finished. For an Error, the
     * inflater is ended and the stream closed before it is rethrown.
     */
    private static String inflate(byte[] buff) {
        String reval = "";
        if (!(buff == null || buff.length == 0)) {
            Inflater decompresser = new Inflater();
            decompresser.reset();
            decompresser.setInput(buff);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            try {
                try {
                    byte[] rawData = new byte[1024];
                    while (!decompresser.finished()) {
                        // truncated input or a missing dictionary would give no bytes forever
                        if (decompresser.needsInput() || decompresser.needsDictionary()) {
                            throw new java.util.zip.DataFormatException();
                        }
                        // inflate returns how many bytes it wrote into rawData, possibly 0, so
                        // only that prefix is copied.
                        o.write(rawData, 0, decompresser.inflate(rawData));
                    }
                    reval = new String(o.toByteArray(), charsetName);
                } catch (Exception e2) {
                    Logger.error();
                    reval = "";
                }
            } catch (Throwable th) {
                decompresser.end();
                try {
                    o.close();
                } catch (IOException e4) {
                    Logger.error();
                    return "";
                }
                throw th;
            }
            // Ending the inflater releases its native buffers, which are otherwise held until
            // finalization.
            decompresser.end();
            try {
                o.close();
            } catch (IOException e) {
                Logger.error();
                reval = "";
            }
        }
        return reval;
    }

    /**
     * Big-endian: byte i takes bits shifted right by (3 - i) * 8, so 258 (0x102) gives {0, 0, 1,
     * 2}.
     */
    private static byte[] intToBytes(int num) {
        byte[] bytes = new byte[4];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((num >>> (((bytes.length - 1) - i) * 8)) & 255);
        }
        return bytes;
    }

    /**
     * Keeps the low two bytes of the big-endian form: 258 gives {1, 2}, and 70000 (0x11170) gives
     * {0x11, 0x70}, dropping the high byte.
     */
    public static byte[] toTwoBytes(int num, int offset) {
        byte[] long_buff = intToBytes(num);
        byte[] short_buff = new byte[2];
        int start = 0;
        int dstPos = 0;
        int length = 2;
        if (2 > long_buff.length) {
            dstPos = 2 - long_buff.length;
            length = long_buff.length;
        } else {
            start = long_buff.length - 2;
        }
        System.arraycopy(long_buff, start, short_buff, dstPos, length);
        return short_buff;
    }

    /**
     * Encodes with the platform default charset, not charsetName, and writes no length. A null
     * string or a slice past the end of `bytes` returns null.
     */
    public static byte[] writeString(byte[] bytes, String string, int offset) {
        byte[] buff;
        try {
            buff = string.getBytes();
            System.arraycopy(buff, 0, bytes, offset, buff.length);
            buff = bytes;
        } catch (Exception e) {
            buff = null;
        }
        return buff;
    }

    /**
     * Reads `length` bytes as a big-endian number, so {0x01, 0x02} gives 258. The int cast keeps
     * only the low 32 bits when more than 4 bytes are read.
     */
    public static int readInt(byte[] bytes, int offset, int length) {
        byte[] buff = newZeroBytes(length);
        System.arraycopy(bytes, offset, buff, 0, buff.length);
        return (int) bytesToLong(buff);
    }

    /**
     * Masking with 255 stops negative bytes from sign-extending. {0xFF, 0x01} gives 255 << 8 + 1 =
     * 65281. An empty array throws at bytes[bytes.length - 1].
     */
    private final static long bytesToLong(byte[] bytes) {
        long results = 0;
        for (int i = 0; i < bytes.length - 1; i++) {
            results += (((long) bytes[i]) & 255) << (((bytes.length - 1) - i) * 8);
        }
        return results + (255 & ((long) bytes[bytes.length - 1]));
    }

    private static byte[] newZeroBytes(int length) {
        byte[] buff = new byte[length];
        for (int i = 0; i < buff.length; i++) {
            buff[i] = (byte) 0;
        }
        return buff;
    }

    /**
     * Same as readInt but keeps the full long, so up to 8 bytes fit without loss.
     */
    public static long readLong(byte[] buffer, int offset, int length) {
        byte[] buff = newZeroBytes(length);
        System.arraycopy(buffer, offset, buff, 0, buff.length);
        return bytesToLong(buff);
    }

    /**
     * Unlike the numeric reads, an out-of-range slice is caught here, logged, and returned as "".
     */
    public static String readString(byte[] bytes, int offset, int length) {
        String reval;
        try {
            byte[] buff = newZeroBytes(length);
            System.arraycopy(bytes, offset, buff, 0, buff.length);
            reval = new String(buff, charsetName);
        } catch (Exception e) {
            Logger.error();
            reval = "";
        }
        return reval;
    }

    /**
     * Writes exactly 4 big-endian bytes. If offset + 4 exceeds buffer.length, it logs and returns
     * null.
     */
    public static byte[] writeInt(byte[] buffer, int num, int offset) {
        try {
            System.arraycopy(intToBytes(num), 0, buffer, offset, 4);
            return buffer;
        } catch (Exception e) {
            Logger.error();
            return null;
        }
    }

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        // a string of at most one char gets its first char decoded before the length check
        boolean decodeFirst = length <= 1;
        while (decodeFirst || length > pos) {
            decodeFirst = false;
            int key;
            // The key repeats every five positions, so the sixth char uses the same key as the
            // first.
            switch (pos % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 50;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[pos] = (char) (key ^ chars[pos]);
            pos++;
        }
        charsetName = new String(chars).intern();
    }
}
