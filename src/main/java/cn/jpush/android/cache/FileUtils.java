/*
 * Static helpers for reading and writing text and byte files, deleting file trees, and splitting a
 * file name into an extension and a base name. Text is decoded and encoded with the same charset
 * from texts[0], so a file written by writeTextFile can be read back line by line through
 * readLines. writeBytesFile first calls StorageDirs.createSdCardDirs so the external app folders
 * exist, while writeTextFile only requires a non-null Context. All constants are filled once in
 * the static initializer before any method can run.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public final class FileUtils {

    /**
     * Filled by the static initializer: index 0 is the charset used for reading and writing text
     * and index 2 is the message for a null Context, while 1 and 3 are only appended into a string
     * built before a debug log.
     */
    private static final String[] texts;

    static {
        String[] text = new String[4];
        text[0] = decode("");
        text[1] = decode("");
        text[2] = decode("");
        text[3] = decode("");
        texts = text;
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decode(String string) {
        // Each character is XORed with one of five keys picked by its index modulo 5, so index 7
        // uses the key of case 2. The result is interned so equal constants share one instance.
        char[] chars = string.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 94;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 126;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Returns the stream's non-blank lines in order, trimmed and decoded with the charset in
     * texts[0]. Any exception is logged and ends reading, and the lines gathered up to that point
     * are returned, so a caller cannot tell a partial read from a full one.
     */
    public static ArrayList<String> readLines(InputStream inputStream) {
        ArrayList<String> tempLines = new ArrayList<>();
        try {
            InputStreamReader streamReader = new InputStreamReader(inputStream, texts[0]);
            BufferedReader bufferedReader = new BufferedReader(streamReader, 2048);

            while (true) {
                String tempString = bufferedReader.readLine();
                if (tempString == null) {
                    break;
                }
                String tempString2 = tempString.trim();
                // Lines that are empty after trimming are dropped, so the input lines "  a ", ""
                // and " b" give the list [a, b].
                if (!"".equals(tempString2)) {
                    tempLines.add(tempString2);
                }
            }
            streamReader.close();
            bufferedReader.close();
            return tempLines;
        } catch (Exception e) {
            e.getMessage();
            Logger.warn();
        }
        return tempLines;
    }

    /**
     * Deletes a file or a whole directory tree depth first, handling each child by a recursive
     * call before the directory itself, because File.delete removes only empty directories. A path
     * that does not exist is ignored, and failed deletions are not reported.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        File[] fileLs;
        if (file.exists()) {
            if (file.isDirectory()) {
                fileLs = file.listFiles();
                for (File file2 : fileLs) {
                    deleteFile(file2.getAbsolutePath());
                    file2.delete();
                }
            }
            file.delete();
        }
    }

    /**
     * Replaces the content of the file at filepath with content encoded in the texts[0] charset,
     * creating the file if absent, and returns true once written. A null context throws
     * IllegalArgumentException before anything else. An empty path or empty content returns false
     * without touching the disk, and an IOException is logged and also yields false.
     */
    public static boolean writeTextFile(String filepath, String content, Context context) {
        if (context == null) {
            throw new IllegalArgumentException(texts[2]);
        } else {
            new StringBuilder().append(texts[1]).append(filepath).append(texts[3]).append(content).toString();
            Logger.debug();
            if (!TextUtils.isEmpty(filepath)) {
                try {
                    if (TextUtils.isEmpty(content)) {
                        return false;
                    } else {
                        File file = new File(filepath);
                        if (!file.exists()) {
                            file.createNewFile();
                        }

                        FileOutputStream fileOutputStream = null;

                        try {
                            // A FileOutputStream opened without append truncates the file, so old
                            // content is replaced rather than extended. The finally block closes
                            // the stream even when write or flush throws.
                            fileOutputStream = new FileOutputStream(file);
                            fileOutputStream.write(content.getBytes(texts[0]));
                            fileOutputStream.flush();
                        } finally {
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        }

                        return true;
                    }
                } catch (IOException e) {
                    Logger.error();
                }
            }

            return false;
        }
    }

    /**
     * Writes the bytes over the file at filepath, creating it if needed, and returns true. The
     * external folders are created first, even when the method then returns false for an empty
     * path or a zero-length array. Unlike writeTextFile, an IOException is not caught and reaches
     * the caller.
     */
    public static boolean writeBytesFile(String filepath, byte[] bytes, Context context) throws IOException {
        StorageDirs.createSdCardDirs(context);
        if (!TextUtils.isEmpty(filepath) && bytes.length > 0) {
            File file = new File(filepath);
            if (!file.exists()) {
                file.createNewFile();
            }

            FileOutputStream fileOutputStream = null;

            try {
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(bytes);
                fileOutputStream.flush();
            } finally {
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the tail of the name starting at the last occurrence of the search text, that
     * occurrence included, but only when it lies after position 0 and is not the final character.
     * Otherwise, and for names StringUtils.isEmpty accepts, the result is an empty string.
     */
    public static String getFileExtension(String filename) {
        if (!StringUtils.isEmpty(filename)) {
            int dot = filename.lastIndexOf("");
            int count = filename.length();
            if (dot > 0 && dot + 1 != count) {
                return filename.substring(dot, filename.length());
            }
        }

        return "";
    }

    /**
     * Returns the text after the last occurrence of the search text. When it is not found,
     * lastIndexOf gives -1, so the substring starts at 0 and the whole name comes back.
     */
    public static String getFileName(String filename) {
        return StringUtils.isEmpty(filename) ? "" : filename.substring(filename.lastIndexOf("") + 1, filename.length());
    }

}
