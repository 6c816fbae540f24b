/*
 * Builds and creates the directory paths for cache, downloads and sessions: on external storage
 * when PushUtils.isSdCardMounted() reports true, and under the app's internal files directory
 * otherwise. createSdCardDirs and the cache and download paths are rooted at a folder name from
 * getAppFolderName, which is chosen once and kept in the default SharedPreferences, so later calls
 * reuse the same folder. getSdCacheDir and getSdDownloadDir call createSdCardDirs to build the
 * whole external layout when their folder is missing, and they return an empty string when storage
 * is not mounted. The internal session area loses one entry per call once it holds more than ten,
 * and deleteMatchingFiles removes files-directory entries whose names match a pattern.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;

public final class StorageDirs {

    /**
     * Index 1 is the SharedPreferences key for the folder name and 2 is the parent folder prefix.
     * 4 and 5 are the subfolders used by getSdCacheDir and getSdDownloadDir, and 6 is the regex
     * for deleteMatchingFiles. 0 and 3 only feed strings built before log calls.
     */
    private static final String[] pathConstants;

    /**
     * Internal session root relative to getFilesDir(). It is wrapped in File.separator on both
     * sides so the files directory, this value and a session name can be joined by plain
     * concatenation.
     */
    public static final String rootDir;

    static {
        String[] pathStrings = new String[7];
        pathStrings[0] = decode("");
        pathStrings[1] = decode("");
        pathStrings[2] = decode("");
        pathStrings[3] = decode("");
        pathStrings[4] = decode("");
        pathStrings[5] = decode("");
        pathStrings[6] = decode("");
        pathConstants = pathStrings;
        StringBuilder builder = new StringBuilder().append(File.separator);
        rootDir = builder.append(decode("")).append(File.separator).toString();
    }

    // Reverses the XOR obfuscation applied to the string constants.
    private static String decode(String string) {
        // Same per-character scheme as in FileUtils, with its own five keys cycled by index modulo
        // 5.
        char[] chars = string.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 4;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 120;
                    break;
            }
            chars[i] = (char) (key ^ chars[i]);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    /**
     * Creates a subdirectory of the internal files directory if it is absent and returns its path.
     * mkdir makes only the last level and its result is ignored, so string must name a directory
     * whose parents already exist.
     */
    public static String createFilesSubDir(Context context, String string) {
        String path = new StringBuilder().append(context.getFilesDir()).append("").append(string).toString();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return new StringBuilder().append(path).append("").toString();
    }

    /**
     * Adds a trailing separator unless the string's last separator sits at index 0. So
     * "/mnt/sdcard" becomes "/mnt/sdcard/", while "/sdcard" and "/" come back unchanged. Empty
     * input yields an empty string.
     */
    private static String appendSeparator(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        if (string.lastIndexOf(File.separator) != 0) {
            return new StringBuilder().append(string).append(File.separator).toString();
        }
        return string;
    }

    /**
     * When storage is reported mounted, creates the app folder and three folders under it: the two
     * from pathConstants[4] and [5] and one named after the package. mkdirs also makes missing
     * parents, and each existing directory is left alone, so repeated calls change nothing. The
     * storage root is joined to the folder name without adding a separator.
     */
    public static void createSdCardDirs(Context context) {
        if (PushUtils.isSdCardMounted()) {
            String folderName = getAppFolderName(context);
            String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(new StringBuilder().append(storageRoot).append(folderName).toString());
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            file = new File(new StringBuilder().append(storageRoot).append(folderName).append(pathConstants[4]).toString());
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            file = new File(new StringBuilder().append(storageRoot).append(folderName).append(pathConstants[5]).toString());
            if (!file.isDirectory()) {
                file.mkdirs();
            }
            file = new File(new StringBuilder().append(storageRoot).append(folderName).append(File.separator).append(context.getPackageName()).toString());
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        } else {
            Logger.warn();
        }
    }

    /**
     * Deletes a file, or a directory after emptying it by recursion, and returns whether the
     * top-level delete succeeded. A missing path returns false. Failures on children are not
     * checked, and any exception is logged and gives false.
     */
    private static boolean deleteRecursively(File file) {
        try {
            if (file.exists()) {
                if (file.isFile()) {
                    return file.delete();
                }
                String[] fileLs = file.list();
                int arrayLength = fileLs.length;
                File file2;
                for (int i = 0; i < arrayLength; i++) {
                    file2 = new File(file, fileLs[i]);
                    if (file2.isDirectory()) {
                        deleteRecursively(file2);
                    } else {
                        file2.delete();
                    }
                }
                return file.delete();
            }
            return false;
        } catch (Exception e) {
            Logger.warn();
        }
        return false;
    }

    /**
     * Returns the cache folder path with a trailing separator, or an empty string when storage is
     * not mounted. If that folder is not a directory, the whole external layout is created first.
     */
    public static String getSdCacheDir(Context context) {
        String path = "";
        if (PushUtils.isSdCardMounted()) {
            path = appendSeparator(Environment.getExternalStorageDirectory().getAbsolutePath());
            String cacheDir = new StringBuilder().append(path).append(getAppFolderName(context)).append(pathConstants[4]).toString();
            File file = new File(cacheDir);
            if (!file.isDirectory()) {
                createSdCardDirs(context);
            }
            path = new StringBuilder().append(cacheDir).append(File.separator).toString();
        }
        return path;
    }

    /**
     * Returns a per-session directory, creating it with mkdirs. On external storage it sits under
     * the parent prefix and the package name and ends with a separator. Otherwise it sits under
     * getFilesDir() plus rootDir, which is pruned first.
     */
    public static String getSessionDir(Context context, String string) {
        String absolutePath;
        if (PushUtils.isSdCardMounted()) {
            absolutePath = new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(pathConstants[2]).append(context.getPackageName()).append(File.separator).append(string).append(File.separator).toString();
            File file = new File(absolutePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        } else {
            String str = context.getFilesDir() + rootDir;
            File file = new File(str);
            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                // Once more than ten entries exist, remove the last one in sorted order
                if (files.length > 10) {
                    // Which entry ends up last depends on FileTimeComparator. Pruning runs before
                    // the requested folder is made and removes one entry per call, so a root with
                    // 13 entries needs three calls to get back to ten.
                    Arrays.sort(files, new FileTimeComparator());
                    deleteRecursively(files[files.length - 1]);
                }
            }
            // mkdirs also creates rootDir itself on the first call, when the listing above was
            // skipped because it did not exist yet.
            absolutePath = context.getFilesDir() + rootDir + string;
            File file2 = new File(absolutePath);
            if (!file2.exists()) {
                file2.mkdirs();
            }
            absolutePath = new StringBuilder().append(absolutePath).append("").toString();
        }
        return absolutePath;
    }

    /**
     * Returns the download folder path, or an empty string when storage is not mounted. If the
     * folder is missing, the full external layout is created first.
     */
    public static String getSdDownloadDir(Context context) {
        String path = "";
        if (PushUtils.isSdCardMounted()) {
            path = appendSeparator(Environment.getExternalStorageDirectory().getAbsolutePath());
            String downloadDir = new StringBuilder().append(path).append(getAppFolderName(context)).append(pathConstants[5]).toString();
            if (!new File(downloadDir).isDirectory()) {
                createSdCardDirs(context);
            }
            path = new StringBuilder().append(downloadDir).append("").toString();
        }
        return path;
    }

    /**
     * Deletes, with FileUtils.deleteFile, every entry of the internal files directory whose name
     * fully matches pathConstants[6]. Directories are removed with their contents.
     */
    public static void deleteMatchingFiles(Context context) {
        File[] files = context.getFilesDir().listFiles();
        int arrayLength = files.length;
        for (int i = 0; i < arrayLength; i++) {
            File file = files[i];
            String name = file.getName();
            boolean matches = false;
            if (!TextUtils.isEmpty(name)) {
                // matches() requires the whole name to fit the pattern, not just a part of it. The
                // pattern is compiled again for each entry.
                matches = Pattern.compile(pathConstants[6]).matcher(name).matches();
            }
            if (matches) {
                FileUtils.deleteFile(file.getAbsolutePath());
            }
        }
    }

    /**
     * Returns the app folder name stored under pathConstants[1], choosing and saving one on first
     * use. The chosen value is the parent prefix plus a name, without the storage root, which
     * callers prepend. Once saved it is returned without checking that the folder still exists.
     */
    private static String getAppFolderName(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String string = sharedPreferences.getString(pathConstants[1], "");
        if (TextUtils.isEmpty(string)) {
            string = Environment.getExternalStorageDirectory().getAbsolutePath();
            String parentFolder = pathConstants[2];
            String parentPath = new StringBuilder().append(string).append(parentFolder).toString();
            File file2 = new File(parentPath);
            if (file2.exists()) {
                ArrayList<String> arrayList = new ArrayList<>();
                File[] fileLs = file2.listFiles();
                // null when the folder cannot be listed; then a new name is made as for an empty one
                if (fileLs == null) {
                    fileLs = new File[0];
                }
                for (File file : fileLs) {
                    if (file.isDirectory()) {
                        arrayList.add(file.getName());
                        new StringBuilder().append(pathConstants[3]).append(file.getName()).toString();
                        Logger.debug();
                    }
                }
                int size = arrayList.size();
                if (size > 0) {
                    // Picks the middle directory by listing position. With 5 directories that is
                    // index 2, and with 4 it is also index 2. The result depends on the order
                    // listFiles returns.
                    string = new StringBuilder().append(parentFolder).append(arrayList.get(size / 2)).toString();
                } else {
                    // The first five characters of a UUID string are hex digits, giving a short
                    // random name when no directory is there to reuse.
                    string = new StringBuilder().append(parentFolder).append(UUID.randomUUID().toString().substring(0, 5)).toString();
                }
            } else {
                file2.mkdirs();
                string = new StringBuilder().append(parentFolder).append(UUID.randomUUID().toString().substring(0, 5)).toString();
            }
            new StringBuilder().append(pathConstants[0]).append(string).toString();
            Logger.info();
            // commit writes synchronously, so the name is saved before this method returns and
            // later calls skip the whole selection.
            sharedPreferences.edit().putString(pathConstants[1], string).commit();
        }
        return string;
    }

}
