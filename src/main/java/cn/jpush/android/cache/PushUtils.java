/*
 * Static helpers that give the device a persistent identifier, query network, battery, package and
 * signature state, post notifications and broadcasts, hash strings to hex, and check that the
 * app's manifest holds the components and permissions the push code needs. Every method reads its
 * constants by index from the shared strings table, which the static initializer fills before it
 * builds the blacklist, the certificate principal, the external-storage paths and the permission
 * lists. The identifier can live in three places (preferences, system settings and a file on
 * external storage), and initDeviceId and saveDeviceId read and write them together. The initMode
 * field records which of these sources the last initDeviceId call used. The receiver instance
 * registered by registerReceivers is the one that unregisterReceivers removes.
 */
package cn.jpush.android.cache;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;

import cn.jpush.android.JPushConfig;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.InstrumentedListActivity;
import cn.jpush.android.data.PushMessage;
import cn.jpush.android.service.AlarmReceiver;
import cn.jpush.android.service.DaemonService;
import cn.jpush.android.service.DownloadService;
import cn.jpush.android.service.PushReceiver;
import cn.jpush.android.service.PushService;
import cn.jpush.android.service.ServiceHelper;
import cn.jpush.android.service.StatReporter;
import cn.jpush.android.service.WakeLockManager;
import cn.jpush.android.ui.PushActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备标识、网络状态与清单配置检查相关的工具方法
 */
public final class PushUtils {

    /**
     * One receiver instance, created lazily by registerReceivers and reused for every filter it
     * registers, so unregisterReceivers can remove all those registrations with a single call.
     */
    private static PushReceiver pushReceiver;
    /**
     * Decoded constants that every method addresses by position. Reordering the initializer
     * entries shifts every index used below, including those read later in the static block
     * itself.
     */
    private static final String[] strings;
    /**
     * Values and prefixes that isValidId rejects; addBlacklist appends to it at runtime, which
     * changes later isValidId results and makes getStoredDeviceId regenerate a cached id that now
     * matches.
     */
    private static List<String> blacklist;
    /**
     * Subject name compared against each signing certificate in checkSignature.
     */
    private static final X500Principal certPrincipal;
    /**
     * Directory on external storage that writeSdCardId creates (one level only) before it writes
     * the id file.
     */
    private static final String cacheDir;
    /**
     * File on external storage where getOrCreateUuid reads and stores its generated identifier.
     */
    private static final String uuidFilePath;
    /**
     * File on external storage holding the device id: readIdFromFile reads its first line and
     * writeSdCardId replaces its contents.
     */
    private static final String filePath;
    /**
     * Ordinal of the InitMode that the last initDeviceId call took; it starts at 1 before any
     * call.
     */
    public static int initMode;
    /**
     * Permissions that checkPushSetup treats as required; that method also appends the
     * app-specific permission before it checks them.
     */
    private static final ArrayList<String> permissions;
    /**
     * Permissions whose absence checkPushSetup only logs.
     */
    private static final ArrayList<String> optionalPermissions;
    /**
     * Permissions whose absence checkPushSetup logs with an extra hint text.
     */
    private static final ArrayList<String> recommendedPermissions;

    static {
        // Each entry passes through prepareChars and then decode when the class loads, so the
        // whole table exists before any method or any later line of this block reads it.
        strings = new String[]{
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")),
                decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars("")), decode(prepareChars(""))
        };
        blacklist = new ArrayList<>();
        blacklist.add(decode(prepareChars("")));
        blacklist.add(decode(prepareChars("")));
        blacklist.add(decode(prepareChars("")));
        blacklist.add(decode(prepareChars("")));
        // Parsed at class load, so the name in strings[143] must be a valid X.500 name or class
        // initialization fails.
        certPrincipal = new X500Principal(strings[143]);
        // The three paths are built once from the external storage root at class load and never
        // recomputed.
        cacheDir = Environment.getExternalStorageDirectory().getPath() + decode(prepareChars(""));
        uuidFilePath = Environment.getExternalStorageDirectory().getPath() + decode(prepareChars(""));
        filePath = Environment.getExternalStorageDirectory().getPath() + decode(prepareChars(""));
        // Default mode until initDeviceId records which source it used.
        initMode = 1;
        permissions = new ArrayList<>();
        optionalPermissions = new ArrayList<>();
        permissions.add(decode(prepareChars("")));
        permissions.add(decode(prepareChars("")));
        // The same permission gates the file reads and writes on external storage elsewhere in
        // this class.
        permissions.add(strings[70]);
        permissions.add(decode(prepareChars("")));
        optionalPermissions.add(decode(prepareChars("")));
        optionalPermissions.add(decode(prepareChars("")));
        recommendedPermissions = new ArrayList<>();
        recommendedPermissions.add(decode(prepareChars("")));
        recommendedPermissions.add(decode(prepareChars("")));
        recommendedPermissions.add(decode(prepareChars("")));
        // strings[39] also gates the MAC address lookups in getMacOrDefault and readMacAddress.
        recommendedPermissions.add(strings[39]);
    }

    /**
     * 从指定文件中读取设备ID
     */
    private static String readIdFromFile(Context context) {
        String id = null;
        // Reads only when external storage is mounted and the strings[70] permission is granted;
        // otherwise it logs and returns null, as it also does when the file is missing or has no
        // lines.
        if (isSdCardMounted() && hasPermission(context, strings[70])) {
            File file = new File(filePath);
            if (file.exists()) {
                try {
                    List<String> readLines = FileUtils.readLines(new FileInputStream(file));
                    if (readLines.size() > 0) {
                        // Only the first line counts as the id; any further lines are ignored.
                        id = readLines.get(0);
                        new StringBuilder(strings[71]).append(id).toString();
                        Logger.info();
                    }
                } catch (FileNotFoundException e) {
                }
            }
        } else {
            Logger.warn();
        }
        return id;
    }

    /**
     * 生成一个应急用的设备标识
     */
    private static String fallbackId(Context context) {
        // Tries the Android ID, then Build.SERIAL on API 9 and above, then the IMEI with a single
        // space as default, and finally a random UUID. Each candidate must pass isValidId. The
        // UUID is new on every call, so this id is stable only when the caller stores it.
        String id = getAndroidId(context);
        if (StringUtils.isBlank(id) || !isValidId(id)) {
            id = null;
            if (Build.VERSION.SDK_INT >= 9) {
                id = Build.SERIAL;
            }
            if (StringUtils.isBlank(id) || !isValidId(id)) {
                id = getImei(context, " ");
                if (StringUtils.isBlank(id) || !isValidId(id)) {
                    id = UUID.randomUUID().toString();
                }
            }
        }
        return id;
    }

    /**
     * 获取设备ID存入Settings
     */
    private static boolean ensureSettingsId(Context context) {
        try {
            // Ensures the settings entry strings[29] is filled: an empty value is replaced by the
            // IMEI, or by an empty string when the phone permission is missing, and written back.
            // Any exception, such as when the app may not write system settings, makes it return
            // false, which initDeviceId treats as no place to store an id.
            String string = Settings.System.getString(context.getContentResolver(), strings[29]);
            if (TextUtils.isEmpty(string)) {
                string = getImei(context, "");
            }
            Settings.System.putString(context.getContentResolver(), strings[29], string);
        } catch (Exception e) {
            Logger.warn();
            return false;
        }
        Logger.info();
        return true;
    }

    /**
     * True only when the app resolves its own activity for action strings[37] with category
     * strings[36] and that class extends one of the two instrumented activity bases. A null
     * resolve result, an unknown class name or any other exception ends in false.
     */
    private static boolean isInstrumentedDeclared(Context context) {
        boolean z = true;
        try {
            Intent intent = new Intent(strings[37]);
            intent.setPackage(context.getPackageName());
            intent.addCategory(strings[36]);
            ActivityInfo activityInfo = context.getPackageManager().resolveActivity(intent, 0).activityInfo;
            if (activityInfo != null) {
                Class cls = Class.forName(activityInfo.name);
                if (cls == null || !(InstrumentedActivity.class.isAssignableFrom(cls) || InstrumentedListActivity.class.isAssignableFrom(cls))) {
                    z = false;
                }
            } else {
                z = false;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }

    private static void registerReceivers(Context context) {
        Logger.info();
        // Reusing the one instance keeps every registration tied to the object that
        // unregisterReceivers later removes.
        if (pushReceiver == null) {
            pushReceiver = new PushReceiver();
        }
        // These two filters are registered outside the try, so they stay registered even if one of
        // the later registrations throws.
        context.registerReceiver(pushReceiver, new IntentFilter(strings[49]));
        context.registerReceiver(pushReceiver, new IntentFilter(strings[52]));
        try {
            IntentFilter intentFilter = new IntentFilter(strings[48]);
            intentFilter.addDataScheme(strings[51]);
            IntentFilter intentFilter1 = new IntentFilter(strings[50]);
            intentFilter1.addDataScheme(strings[51]);
            IntentFilter intentFilter2 = new IntentFilter(strings[47]);
            // Priority 1000 plus the app's package as category makes this registration pick up the
            // package-scoped action strings[47] early among ordered receivers.
            intentFilter2.setPriority(1000);
            intentFilter2.addCategory(context.getPackageName());
            context.registerReceiver(pushReceiver, intentFilter);
            context.registerReceiver(pushReceiver, intentFilter1);
            context.registerReceiver(pushReceiver, intentFilter2);
        } catch (Exception e) {
        }
    }

    /**
     * Reinterprets a signed byte as 0 to 255, for example -1 becomes 255 and -128 becomes 128.
     */
    public static int toUnsigned(byte b) {
        return b & 255;
    }

    public static int dpToPx(Context context, float f) {
        // The cast truncates toward zero: with density 1.5, 11 dp gives 16.5, which becomes 16 px.
        return (int) (context.getResources().getDisplayMetrics().density * f);
    }

    /**
     * Builds an intent with no component, only action strings[103] and the package name as
     * category; checkPushSetup verifies that some activity in the app answers exactly this pair.
     * The boolean and the message travel as extras.
     */
    public static Intent createNotificationIntent(Context context, PushMessage pushMessage, boolean z) {
        Intent intent = new Intent();
        intent.putExtra(strings[101], z);
        intent.putExtra(strings[102], pushMessage);
        intent.setAction(strings[103]);
        intent.addCategory(context.getPackageName());
        intent.addFlags(335544320);
        return intent;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Falls back to strings[78] when display metrics are unavailable; otherwise width and
        // height are joined.
        return displayMetrics == null ? strings[78] : displayMetrics.widthPixels + "" + displayMetrics.heightPixels;
    }

    /**
     * Joins, with strings[46] after each, the OS release and SDK level, model, a ServiceHelper
     * value, device name, channel (a space when blank) and the caller's text. It then appends an
     * install flag and the screen size.
     */
    public static String buildDeviceInfo(Context context, String str) {
        String osVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String value = ServiceHelper.getValue(context, strings[13], strings[17]);
        String device = Build.DEVICE;
        // A blank channel is replaced by a single space so the field still occupies its slot
        // between separators.
        String channel = StringUtils.isBlank(JPushConfig.channel) ? " " : JPushConfig.channel;
        StringBuilder info = new StringBuilder().append(osVersion).append(strings[46]).append(model).append(strings[46]).append(value).append(strings[46]).append(device).append(strings[46]).append(channel).append(strings[46]).append(str).append(strings[46]);
        String sourceDir = context.getApplicationInfo().sourceDir;
        // 安装路径标志：匹配 strings[43] 时为 1，否则为 0
        int installFlag = 0;
        if (StringUtils.isBlank(sourceDir)) {
            Logger.warn();
        } else {
            new StringBuilder(strings[45]).append(sourceDir).toString();
            Logger.debug();
            // Only a path starting with strings[43] sets the flag to 1; the strings[44] branch and
            // the unmatched branch both leave 0, the latter just logging. A blank path logs a
            // warning and also gives 0.
            if (sourceDir.startsWith(strings[43])) {
                installFlag = 1;
            } else if (sourceDir.startsWith(strings[44])) {
                installFlag = 0;
            } else {
                Logger.info();
            }
        }
        return info.append(installFlag).append(strings[46]).append(getScreenSize(context)).toString();
    }

    /**
     * Hashes with the algorithm named by strings[66] and returns the hex text of the digest; any
     * exception gives an empty string instead of throwing.
     */
    public static String digestHex(String str) {
        try {
            MessageDigest instance = MessageDigest.getInstance(strings[66]);
            // Each char is cast to a byte, so only its low 8 bits enter the hash; a char such as
            // 0x4E2D contributes 0x2D, which differs from the charset-based encoding used by
            // digestHexUtf8.
            byte[] bytes = new byte[str.toCharArray().length];
            for (int i = 0; i < str.toCharArray().length; i++) {
                bytes[i] = (byte) str.toCharArray()[i];
            }
            byte[] digest = instance.digest(bytes);
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                // Masking turns a negative digest byte such as -16 into 240 before it is written
                // in hex.
                int value = b & 255;
                if (value < 16) {
                    stringBuffer.append("");
                }
                stringBuffer.append(Integer.toHexString(value));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Logger.debug();
            return "";
        }
    }

    /**
     * Same hashing and hex conversion as the String overload, applied to raw bytes with no
     * character conversion.
     */
    public static String digestHex(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance(strings[66]).digest(bytes);
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : digest) {
                int value = b & 255;
                if (value < 16) {
                    stringBuffer.append("");
                }
                stringBuffer.append(Integer.toHexString(value));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Logger.debug();
            return "";
        }
    }

    /**
     * 按位置循环异或还原字符串常量
     */
    private static String decode(char[] chars) {
        // XORs each char in place with a key chosen by its position modulo 5, cycling 111, 44, 13,
        // 24, 55; for example index 7 gives 7 % 5 = 2 and uses key 13. The passed array is
        // overwritten, and the result is interned so equal constants share one String instance.
        int length = chars.length;
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 44;
                    break;
                case 2:
                    key = 13;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[index] = (char) (key ^ chars[index]);
            index++;
        } while (length > index);
        return new String(chars).intern();
    }

    public static JSONObject buildPayload(String str, JSONArray jSONArray) {
        // A null or empty array gives null rather than an object with an empty list.
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(strings[4], jSONArray);
            jSONObject.put(strings[3], str);
            // The time field combines PushService.timePrefix with the absolute seconds between now
            // and PushService.startTime; with now at 1000 s and startTime at 940 s the seconds
            // part is 60. Any exception while building makes the method return null.
            jSONObject.put(strings[2], PushService.timePrefix + Math.abs((System.currentTimeMillis() / 1000) - PushService.startTime));
        } catch (Exception e) {
            e.getMessage();
            Logger.warn();
            jSONObject = null;
        }
        return jSONObject;
    }

    /**
     * Copies the message fields into extras of action strings[87] and sends the broadcast with the
     * message's package name as category. Receivers must hold the permission formed by formatting
     * strings[42] with that package name. After sending, it reports the message id to StatReporter
     * with code 1018. Any exception is logged and swallowed.
     */
    public static void sendNotificationBroadcast(Context context, PushMessage pushMessage) {
        try {
            Intent intent = new Intent(strings[87]);
            intent.putExtra(strings[84], pushMessage.title);
            intent.putExtra(strings[86], pushMessage.sender);
            intent.putExtra(strings[83], pushMessage.type);
            intent.putExtra(strings[80], pushMessage.priority);
            intent.putExtra(strings[38], pushMessage.extra);
            intent.putExtra(strings[81], pushMessage.messageId);
            // The payload extra is added only when the message reports one, so receivers must
            // tolerate its absence.
            if (pushMessage.hasPayload()) {
                intent.putExtra(strings[82], pushMessage.payload);
            }
            intent.addCategory(pushMessage.packageName);
            context.sendBroadcast(intent, String.format(strings[42], new Object[]{pushMessage.packageName}));
            new StringBuilder(strings[85]).append(String.format(strings[42], new Object[]{pushMessage.packageName})).toString();
            Logger.info();
            StatReporter.report(pushMessage.messageId, 1018, context);
        } catch (Exception e) {
            e.getMessage();
            Logger.warn();
        }
    }

    /**
     * 展示通知
     *
     * @param context 上下文对象
     * @param title   通知的提示文字
     * @param message 随广播携带的消息
     * @param resId   随广播携带的整数值
     */
    public static void showNotification(Context context, String title, String message, int resId) {
        // Tapping the notification broadcasts action strings[91] to PushReceiver, carrying the
        // boolean extra, the message and the integer.
        Intent intent = new Intent(context, PushReceiver.class);
        intent.setAction(strings[91]);
        intent.putExtra(strings[88], true);
        intent.putExtra(strings[90], message);
        intent.putExtra(strings[3], resId);
        // Request code 0 with FLAG_UPDATE_CURRENT means that every call reuses one pending intent
        // for this action and overwrites its extras with the latest values.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[93]);
        int icon = -1;
        try {
            // Uses the app's icon; the system share icon is used only when the lookup fails and
            // the icon stays negative.
            icon = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (icon < 0) {
            icon = android.R.drawable.ic_menu_share;
        }
        Notification notification = new Notification(icon, title, System.currentTimeMillis());
        // No-clear and ongoing flags keep the notification in place until code cancels it.
        notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
        notification.setLatestEventInfo(context, strings[92], strings[89], pendingIntent);
        // The title's hash is the notification id, so a second call with the same title replaces
        // the first instead of adding another.
        notificationManager.notify(title.hashCode(), notification);
    }

    public static boolean isSdCardMounted() {
        // Mounted means the storage state equals strings[1]; callers check this before every
        // external-storage read or write.
        boolean equals = Environment.getExternalStorageState().equals(strings[1]);
        if (!equals) {
            Logger.debug();
        }
        return equals;
    }

    private static boolean hasService(Context context, Class cls) {
        boolean z = true;
        // Resolves an explicit intent for the class; an empty result means the service isn't
        // declared in the manifest, which is logged as an error.
        if (context.getPackageManager().queryIntentServices(new Intent(context, cls), 0).isEmpty()) {
            Logger.error(strings[8], strings[9]);
            z = false;
        }
        return z;
    }

    /**
     * A null context throws IllegalArgumentException and an empty package name gives false.
     * Otherwise it prefers the package's launch intent and falls back to the explicit class str2
     * with category strings[36]. It returns false when neither exists or when starting the
     * activity throws.
     */
    public static boolean openAppActivity(Context context, String str, String str2) {
        if (context == null) {
            throw new IllegalArgumentException(strings[94]);
        }
        boolean z = false;
        if (TextUtils.isEmpty(str)) {
            new StringBuilder(strings[95]).append(str).toString();
            Logger.error();
        } else {
            Intent launchIntent = getLaunchIntent(context, str);
            try {
                if (launchIntent == null) {
                    if (TextUtils.isEmpty(str2)) {
                        Logger.debug();
                        return z;
                    }
                    launchIntent = new Intent();
                    launchIntent.setClassName(str, str2);
                    launchIntent.addCategory(strings[36]);
                }
                // setFlags replaces any flags the launch intent already had with this single
                // value.
                launchIntent.setFlags(268435456);
                context.startActivity(launchIntent);
                z = true;
            } catch (Exception e) {
                Logger.failure();
            }
        }
        return z;
    }

    public static boolean hasReceiverForAction(Context context, String str, boolean z) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(str);
        intent.addCategory(context.getPackageName());
        // True when some receiver answers the action with this app's package name as category.
        return !packageManager.queryBroadcastReceivers(intent, 0).isEmpty();
    }

    public static int getHeaderByte(byte[] bArr) {
        // Arrays shorter than 20 bytes give -1; otherwise the byte at index 3 is returned
        // unsigned, for example 0xF0 gives 240.
        if (bArr == null || bArr.length < 20) {
            return -1;
        }
        return bArr[3] & 255;
    }

    /**
     * Holds the same fields as buildDeviceInfo, but as named JSON keys, and adds the network type
     * name instead of the install flag and screen size. A JSONException stops the puts early, and
     * the object so far is still returned.
     */
    public static String buildJsonInfo(Context context, String str) {
        String channel;
        String osVersion = Build.VERSION.RELEASE + "" + Integer.toString(Build.VERSION.SDK_INT);
        String model = Build.MODEL;
        String value = ServiceHelper.getValue(context, strings[13], strings[17]);
        String device = Build.DEVICE;
        if (StringUtils.isBlank(JPushConfig.channel)) {
            channel = " ";
        } else {
            channel = JPushConfig.channel;
        }
        String networkTypeName = getNetworkTypeName(context);
        JSONObject info = new JSONObject();
        try {
            info.put(strings[15], osVersion);
            info.put(strings[19], model);
            info.put(strings[17], value);
            info.put(strings[12], device);
            info.put(strings[16], channel);
            info.put(strings[18], networkTypeName);
            info.put(strings[14], str);
        } catch (JSONException e) {
        }
        return info.toString();
    }

    public static String digestHexUtf8(String str) {
        try {
            // Unlike the String overload of digestHex, this encodes the text with the charset
            // named by strings[100] before hashing, so characters outside one byte hash as their
            // full encoding.
            byte[] digest = MessageDigest.getInstance(strings[66]).digest(str.getBytes(strings[100]));
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                int value = digest[i] & 255;
                if (value < 16) {
                    stringBuffer.append("");
                }
                stringBuffer.append(Integer.toHexString(value));
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            Logger.debug();
            return "";
        }
    }

    /**
     * Releases the lock that acquireWakeLock stored in WakeLockManager, and only when it is held.
     * The lock is not reference-counted, so one release undoes any number of acquires; a
     * RuntimeException from release is logged, not thrown.
     */
    public static void releaseWakeLock() {
        PowerManager.WakeLock wakeLock = WakeLockManager.getInstance().getWakeLock();
        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                try {
                    wakeLock.release();
                } catch (RuntimeException e) {
                    new StringBuilder(strings[10]).append(e).toString();
                    Logger.debug();
                }
            }
            Logger.debug();
        }
    }

    public static void showSignedNotification(Context context, String str, String str2) {
        // Does nothing unless the app is signed with the certificate that checkSignature looks
        // for.
        if (checkSignature(context)) {
            Logger.debug();
            Intent intent = new Intent(context, PushReceiver.class);
            // Apart from the extra key strings[98] and the fixed texts strings[96] and
            // strings[97], the intent, icon choice, flags and title-hash id follow
            // showNotification.
            intent.setAction(strings[91]);
            intent.putExtra(strings[88], true);
            intent.putExtra(strings[98], str2);
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(strings[93]);
            int icon = -1;
            try {
                icon = context.getPackageManager().getPackageInfo(context.getPackageName(), 256).applicationInfo.icon;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (icon < 0) {
                icon = android.R.drawable.ic_menu_share;
            }
            Notification notification = new Notification(icon, str, System.currentTimeMillis());
            notification.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT;
            notification.setLatestEventInfo(context, strings[96], strings[97], broadcast);
            notificationManager.notify(str.hashCode(), notification);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        // False when there is no active network, or when one exists but isn't connected.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[57])).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private static boolean hasBroadcastReceiver(Context context, Class cls) {
        boolean z = true;
        // Works like hasService, but for receivers declared in the manifest, with its own error
        // text.
        if (context.getPackageManager().queryBroadcastReceivers(new Intent(context, cls), 0).isEmpty()) {
            Logger.error(strings[8], strings[104]);
            z = false;
        }
        return z;
    }

    /**
     * With z true, the intent also carries the package name as category, so only services
     * declaring that category match.
     */
    private static boolean hasServiceForAction(Context context, String str, boolean z) {
        boolean z2 = false;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(str);
        if (z) {
            intent.addCategory(context.getPackageName());
        }
        if (!packageManager.queryIntentServices(intent, 0).isEmpty()) {
            z2 = true;
        }
        return z2;
    }

    /**
     * Reads the first two bytes as an unsigned big-endian number, for example 0x01 0x02 gives 258
     * and 0xFF 0xFF gives 65535; null or arrays shorter than 6 bytes give 0.
     */
    public static int getHeaderShort(byte[] bArr) {
        int i = 0;
        int i2 = 0;
        if (bArr == null || bArr.length < 6) {
            return 0;
        }
        while (i < 2) {
            i2 = (i2 << 8) + (bArr[i] & 255);
            i++;
        }
        return i2;
    }

    /**
     * Scans the file strings[67] line by line and, for each line containing strings[68], appends
     * the trimmed text after the found separator. Matches are concatenated with nothing between
     * them. A missing file gives an empty string, and an IOException returns whatever was gathered
     * so far.
     */
    public static String readCpuInfo() {
        StringBuffer stringBuffer = new StringBuffer();
        if (new File(strings[67]).exists()) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(strings[67])));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    } else if (readLine.contains(strings[68])) {
                        int indexOf = readLine.indexOf("");
                        if (indexOf >= 0 && indexOf < readLine.length() - 1) {
                            stringBuffer.append(readLine.substring(indexOf + 1).trim());
                        }
                    }
                }
                bufferedReader.close();
            } catch (IOException e) {
            }
        }
        return stringBuffer.toString();
    }

    public static String getNetworkTypeName(Context context) {
        String str;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[57])).getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            str = strings[99];
        } else {
            str = activeNetworkInfo.getTypeName();
            String subtypeName = activeNetworkInfo.getSubtypeName();
            // No active network, or a null type name, gives strings[99]; otherwise the subtype
            // name is appended when it exists.
            str = str == null ? strings[99] : subtypeName != null ? str + "" + subtypeName : str;
        }
        return str;
    }

    public static void addBlacklist(String str) {
        // Takes effect for every later isValidId call, including the prefix test.
        blacklist.add(str);
    }

    public static boolean hasPermission(Context context, String str) {
        boolean z = true;
        // A null context or an empty name throws instead of returning false.
        if (context == null || TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(strings[11]);
        }
        // Only a granted result counts; a denied or unknown permission gives false.
        if (context.getPackageManager().checkPermission(str, context.getPackageName()) != 0) {
            z = false;
        }
        return z;
    }

    private static boolean hasReceiverNamed(Context context, String className, String action) {
        boolean found = false;
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        // Restricting to the app's own package and comparing the exact class name tells whether
        // this app's receiver, not another app's, answers the action.
        intent.setPackage(context.getPackageName());
        for (ResolveInfo resolveInfo : packageManager.queryBroadcastReceivers(intent, 0)) {
            if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.name.equals(className)) {
                found = true;
                break;
            }
        }
        return found;
    }

    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in the order interfaces and addresses
            // are enumerated. IPv6-only setups, no interfaces, or an exception give an empty
            // string.
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error();
            e.printStackTrace();
        }
        return "";
    }

    public static String getNetworkTypeUpper(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[57])).getActiveNetworkInfo();
        // Empty when there is no active network; the type name is uppercased with the device's
        // default locale.
        return activeNetworkInfo == null ? "" : activeNetworkInfo.getTypeName().toUpperCase(Locale.getDefault());
    }

    public static boolean isReceiverRegistered(Context context, String str) {
        boolean z = false;
        try {
            // Checks the manifest for a receiver with this class name in the app's package;
            // receivers registered at runtime are not found by this lookup.
            context.getPackageManager().getReceiverInfo(new ComponentName(context.getPackageName(), str), 128);
            z = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return z;
    }

    private static boolean isValidId(String str) {
        boolean z = false;
        // Requires a non-blank value of at least 10 characters that neither equals nor starts with
        // any blacklist entry; for example a 9-character id fails before the blacklist is
        // consulted.
        if (!StringUtils.isBlank(str) && str.length() >= 10) {
            for (int i = 0; i < blacklist.size(); i++) {
                if (str.equals(blacklist.get(i)) || str.startsWith(blacklist.get(i))) {
                    return false;
                }
            }
            z = true;
        }
        return z;
    }

    public static void startMainActivity(Context context) {
        // Same as startActivityWithExtra with no extra attached.
        startActivityWithExtra(context, null);
    }

    /**
     * 打开文件
     *
     * @param context  上下文对象
     * @param filePath 文件路径
     */
    public static void openFile(Context context, String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the file through action strings[24] with the fixed type strings[108], whatever the
        // file's real content is.
        intent.setAction(strings[24]);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), strings[108]);
        context.startActivity(intent);
    }

    /**
     * An IMEI counts as invalid when it is blank or fully matches the pattern in strings[69];
     * identityChanged uses this to choose which values to compare.
     */
    private static boolean isInvalidImei(String str) {
        if (StringUtils.isBlank(str)) {
            Logger.debug();
        } else if (Pattern.compile(strings[69]).matcher(str).matches()) {
            Logger.debug();
        } else {
            return false;
        }
        return true;
    }

    public static int getBatteryLevel(Context context) {
        boolean z = false;
        int i = -1;
        // Registering a null receiver returns the current sticky intent for action strings[7]
        // without keeping any registration.
        Intent registerReceiver = context.registerReceiver(null, new IntentFilter(strings[7]));
        int intExtra = registerReceiver.getIntExtra(strings[6], -1);
        // The level extra strings[5] is returned only when the status extra strings[6] is 2 or 5;
        // any other status gives -1.
        if (intExtra == 2 || intExtra == 5) {
            z = true;
        }
        if (z) {
            i = registerReceiver.getIntExtra(strings[5], -1);
        }
        return i;
    }

    public static boolean isPackageInstalled(Context context, String str) {
        boolean z = false;
        try {
            // A NameNotFoundException from the lookup means the package isn't installed and gives
            // false.
            context.getPackageManager().getApplicationInfo(str, 0);
            z = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return z;
    }

    /**
     * 单字符的字符串常量先对首字符额外异或一次
     */
    private static char[] prepareChars(String str) {
        // Arrays of two or more chars are returned unchanged; a one-char array has its char XORed
        // with 0x37 before decode applies its own position key, so single-char constants go
        // through two XOR steps.
        char[] chars = str.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x37;
        return chars;
    }

    /**
     * Returns the Wi-Fi MAC address when permission strings[39] is granted and the address isn't
     * blank; otherwise, and on any exception, it returns the caller's default.
     */
    public static String getMacOrDefault(Context context, String str) {
        if (hasPermission(context, strings[39])) {
            try {
                String macAddress = ((WifiManager) context.getSystemService(strings[40])).getConnectionInfo().getMacAddress();
                if (!StringUtils.isBlank(macAddress)) {
                    str = macAddress;
                }
            } catch (Exception e) {
                Logger.exception();
            }
        }
        return str;
    }

    public static boolean checkSignature(Context context) {
        try {
            // Parses each signature as a certificate of the type named by strings[142] and
            // succeeds as soon as any subject equals certPrincipal. Every failure, including a
            // missing package, gives false.
            Signature[] signatureArr = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            CertificateFactory instance = CertificateFactory.getInstance(strings[142]);
            for (int i = 0; i < signatureArr.length; i++) {
                if (((X509Certificate) instance.generateCertificate(new ByteArrayInputStream(signatureArr[i].toByteArray()))).getSubjectX500Principal().equals(certPrincipal)) {
                    return true;
                }
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * 获取存储的设备标识
     */
    public static String getStoredDeviceId(Context context) {
        // The cached value under strings[105] is recomputed with resolveDeviceId and stored again
        // when it is blank or fails isValidId, for example after addBlacklist adds a matching
        // prefix. An empty result is stored as well and is recomputed again on the next call.
        String string = PrefsUtils.getString(context, strings[105], "");
        if (StringUtils.isBlank(string) || !isValidId(string)) {
            string = resolveDeviceId(context);
            PrefsUtils.putString(context, strings[105], string);
        }
        return string;
    }

    /**
     * 启动本应用中解析到的界面
     */
    public static void startActivityWithExtra(Context context, String extra) {
        // Requires the app to declare an activity answering action strings[37] with category
        // strings[36]; the resolved class is then set explicitly so no chooser appears. The extra
        // is attached only when non-blank.
        Intent intent = new Intent(strings[37]);
        String packageName = context.getPackageName();
        intent.setPackage(packageName);
        if (!StringUtils.isBlank(extra)) {
            intent.putExtra(strings[38], extra);
        }
        intent.addCategory(strings[36]);
        ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
        new StringBuilder(strings[35]).append(resolveActivity.activityInfo.name).toString();
        Logger.info();
        intent.setClassName(packageName, resolveActivity.activityInfo.name);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getAndroidId(Context context) {
        // Reads the secure setting named by strings[60]; it may return null, which callers treat
        // as blank.
        return Settings.Secure.getString(context.getContentResolver(), strings[60]);
    }

    public static String getImei(Context context, String str) {
        // Returns the caller's default without querying the telephony service when permission
        // strings[107] isn't granted.
        return hasPermission(context, strings[107]) ? ((TelephonyManager) context.getSystemService(strings[106])).getDeviceId() : str;
    }

    /**
     * 初始化设备标识
     */
    public static String initDeviceId(Context context) {
        // Looks up the id in preferences, then system settings, then the external-storage file,
        // and generates one only when all three are blank. Each hit is copied into the other
        // stores and initMode records the source. Generation succeeds only if at least one of
        // system settings or the file can take the value; otherwise fallbackId supplies an id that
        // is not stored.
        String str = null;
        boolean canStore = false;
        boolean settingsOk;
        String imei;
        String androidId;
        String macOrDefault;
        String uuid;
        String hashed;
        // A preferences hit ends the lookup at once and writes nothing, so preferences are the
        // fastest path on later calls.
        str = PrefsUtils.getString(context, strings[0], str);
        if (StringUtils.isBlank(str)) {
            str = readSettingsId(context, str);
            if (StringUtils.isBlank(str)) {
                str = readIdFromFile(context);
                if (StringUtils.isBlank(str)) {
                    // Settings writing depends on permission strings[58]; the file needs
                    // strings[70] and mounted storage.
                    settingsOk = hasPermission(context, strings[58]);
                    boolean sdCardOk = hasPermission(context, strings[70])
                            && isSdCardMounted();
                    if (!settingsOk && !sdCardOk) {
                        initMode = InitMode.FALLBACK.ordinal();
                        str = fallbackId(context);
                    } else {
                        // When only settings are possible, ensureSettingsId probes them first;
                        // when the file is possible, generation proceeds without a probe.
                        if (!sdCardOk && settingsOk) {
                            canStore = ensureSettingsId(context);
                        } else {
                            canStore = true;
                        }
                        if (canStore) {
                            imei = getImei(context, str);
                            androidId = getAndroidId(context);
                            macOrDefault = getMacOrDefault(context, "");
                            uuid = UUID.randomUUID().toString();
                            // The random UUID makes each generated id unique even on devices whose
                            // IMEI, Android ID and MAC are equal; if hashing fails and gives an
                            // empty string, the raw UUID becomes the id.
                            hashed = digestHex(imei + androidId + macOrDefault + uuid);
                            str = (StringUtils.isBlank(hashed)) ? uuid : hashed;
                            // Both writes are attempted, and the id is cached in preferences only
                            // if at least one stuck, so a later call finds it in preferences or in
                            // whichever store took it.
                            settingsOk = writeSettingsValue(context, str) != null;
                            sdCardOk = writeSdCardId(context, str) != null;
                            if (settingsOk || sdCardOk) {
                                new StringBuilder(strings[137]).append(str).toString();
                                Logger.debug();
                                PrefsUtils.putString(context, strings[0], str);
                                initMode = InitMode.GENERATED.ordinal();
                            } else {
                                initMode = InitMode.FALLBACK.ordinal();
                                Logger.debug();
                                str = fallbackId(context);
                            }
                        } else {
                            initMode = InitMode.FALLBACK.ordinal();
                            str = fallbackId(context);
                        }
                    }
                } else {
                    initMode = InitMode.SD_CARD.ordinal();
                    // An id from the file is copied into settings and preferences; a failed
                    // settings write is ignored here.
                    writeSettingsValue(context, str);
                    PrefsUtils.putString(context, strings[0], str);
                }
            } else {
                initMode = InitMode.SETTINGS.ordinal();
                // An id from settings is copied to the file and preferences.
                writeSdCardId(context, str);
                PrefsUtils.putString(context, strings[0], str);
            }
        } else {
            initMode = InitMode.PREFERENCES.ordinal();
        }
        return str;
    }

    /**
     * 保存设备标识
     *
     * @param context  上下文对象
     * @param deviceId 设备标识
     */
    public static void saveDeviceId(Context context, String deviceId) {
        // Blank ids are ignored; otherwise settings, the file and preferences are written in that
        // order, each only as far as its own permission allows.
        if (!StringUtils.isBlank(deviceId)) {
            writeSettingsValue(context, deviceId);
            writeSdCardId(context, deviceId);
            PrefsUtils.putString(context, strings[0], deviceId);
        }
    }

    public static void acquireWakeLock(Context context) {
        // Each call creates a new lock and replaces the one held by WakeLockManager; it is not
        // reference-counted so that releaseWakeLock's single release frees it.
        PowerManager.WakeLock newWakeLock = ((PowerManager) context.getSystemService(strings[77])).newWakeLock(1, strings[76]);
        newWakeLock.setReferenceCounted(false);
        WakeLockManager.getInstance().setWakeLock(newWakeLock);
        if (!WakeLockManager.getInstance().getWakeLock().isHeld()) {
            WakeLockManager.getInstance().getWakeLock().acquire();
        }
        Logger.debug();
    }

    private static boolean isPermissionDeclared(Context context, String str) {
        boolean z = false;
        if (context == null || TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(strings[11]);
        }
        try {
            // Checks that a permission with this name is defined on the device, not that it is
            // granted; hasPermission covers the grant.
            context.getPackageManager().getPermissionInfo(str, 128);
            z = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return z;
    }

    private static Intent getLaunchIntent(Context context, String str) {
        Intent intent = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            // Null when the package is missing or has no launcher activity; openAppActivity then
            // falls back to an explicit class name.
            if (packageManager.getPackageInfo(str, 256) != null) {
                intent = packageManager.getLaunchIntentForPackage(str);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return intent;
    }

    /**
     * Lists every installed package with its label, package name, version name and version code as
     * a JSON array. A JSONException stops the loop and returns the entries added so far.
     */
    public static JSONArray getInstalledApps(Context context) {
        List<AppInfo> arrayList = new ArrayList<>();
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            PackageInfo packageInfo = installedPackages.get(i);
            AppInfo appInfo = new AppInfo();
            appInfo.label = packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString();
            appInfo.packageName = packageInfo.packageName;
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = packageInfo.versionCode;
            arrayList.add(appInfo);
        }
        JSONArray jSONArray = new JSONArray();
        try {
            for (AppInfo appInfo2 : arrayList) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(strings[134], appInfo2.label);
                jSONObject.put(strings[135], appInfo2.packageName);
                jSONObject.put(strings[133], appInfo2.versionName);
                jSONObject.put(strings[132], appInfo2.versionCode);
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
        }
        return jSONArray;
    }

    /**
     * 将设备标识写入SD卡
     */
    private static String writeSdCardId(Context context, String str) {
        // Returns the written text on success, and null when storage is unmounted, permission
        // strings[70] is missing, or deleting, creating or writing fails.
        if (isSdCardMounted() && hasPermission(context, strings[70])) {
            File file = new File(cacheDir);
            if (!file.exists()) {
                try {
                    file.mkdir();
                } catch (Exception e) {
                    Logger.exception();
                }
            }
            file = new File(filePath);
            // The old file is deleted and recreated so the new content fully replaces it; writing
            // an empty string leaves an empty file, which identityChanged uses to clear the id.
            if (file.exists()) {
                try {
                    file.delete();
                } catch (SecurityException e2) {
                    return null;
                }
            }
            try {
                file.createNewFile();
            } catch (IOException e8) {
                Logger.exception();
                return null;
            }
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // Bytes use the platform default charset; readIdFromFile reads them back as its
                // first line.
                fileOutputStream.write(str.getBytes());
                fileOutputStream.flush();
                Logger.info();
                return str;
            } catch (IOException e4) {
                Logger.exception();
                return null;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e3) {
                    }
                }
            }
        }
        return null;
    }

    public static boolean isScheduledNow(Context context) {
        try {
            // With no value under strings[53], the method logs and returns false. With a schedule
            // entry that is blank, it returns true, and any parsing exception also returns true.
            if (PrefsUtils.getString(context, strings[53], "").equals("")) {
                Logger.info();
            } else {
                String string = PrefsUtils.getString(context, strings[55], "");
                if (StringUtils.isBlank(string)) {
                    Logger.info();
                    return true;
                }
                new StringBuilder(strings[56]).append(string).toString();
                Logger.info();
                // The schedule splits into a day part of single digits and an hour range split by
                // strings[54].
                String[] split = string.split("");
                String days = split[0];
                String hours = split[1];
                char[] dayDigits = days.toCharArray();
                String[] hourRange = hours.split(strings[54]);
                Calendar instance = Calendar.getInstance();
                int dayOfWeek = instance.get(Calendar.DAY_OF_WEEK);
                int hour = instance.get(Calendar.HOUR_OF_DAY);
                for (char day : dayDigits) {
                    // A digit d matches when the calendar day of week equals d + 1, so with days
                    // "135" a Monday (day of week 2) matches digit 1. The hour check is inclusive
                    // at both ends, so a range 8 to 20 accepts 20:59.
                    if (dayOfWeek == Integer.valueOf(String.valueOf(day)).intValue() + 1) {
                        int fromHour = Integer.valueOf(hourRange[0]).intValue();
                        int toHour = Integer.valueOf(hourRange[1]).intValue();
                        if (hour >= fromHour && hour <= toHour) {
                            return true;
                        }
                    }
                }
                return false;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 从设置中读取设备标识
     */
    private static String readSettingsId(Context context, String str) {
        // Without permission strings[58], or on any exception, the caller's default comes back
        // unchanged.
        if (hasPermission(context, strings[58])) {
            try {
                str = Settings.System.getString(context.getContentResolver(), strings[0]);
            } catch (Exception e) {
                Logger.warn();
            }
        }
        return str;
    }

    /**
     * 判断是否处于安静时间内
     *
     * @param context 上下文对象
     */
    public static boolean isInQuietHours(Context context) {
        // Reads start and end hour and minute from the JSON stored under strings[65]; a missing
        // field, a value out of range, empty text or malformed JSON gives false.
        String string = PrefsUtils.getString(context, strings[65], "");
        if (!TextUtils.isEmpty(string)) {
            try {
                JSONObject quietHours = new JSONObject(string);
                int startHour = quietHours.optInt(strings[61], -1);
                int startMinute = quietHours.optInt(strings[63], -1);
                int endHour = quietHours.optInt(strings[62], -1);
                int endMinute = quietHours.optInt(strings[64], -1);
                if (startHour >= 0 && startMinute >= 0 && endHour >= 0 && endMinute >= 0 && startMinute <= 59 && endMinute <= 59 && endHour <= 23 && startHour <= 23) {
                    Calendar instance = Calendar.getInstance();
                    int hour = instance.get(Calendar.HOUR_OF_DAY);
                    int minute = instance.get(Calendar.MINUTE);
                    // Same-day window: for 9:30 to 17:15, 12:00 is inside, 9:10 is outside and
                    // 17:15 is inside because the end minute is inclusive.
                    if (startHour < endHour) {
                        if ((hour > startHour && hour < endHour) || (hour == startHour && minute >= startMinute) || (hour == endHour && minute <= endMinute)) {
                            return true;
                        }
                    } else if (startHour == endHour) {
                        if (hour == startHour && minute >= startMinute && minute <= endMinute) {
                            return true;
                        }
                    } else if (startHour > endHour && ((hour > startHour && hour <= 23) || (hour >= 0 && hour < endHour) || (hour == startHour && minute >= startMinute) || (hour == endHour && minute <= endMinute))) {
                        return true;
                    }
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }

    /**
     * 将值写进设置中
     */
    private static String writeSettingsValue(Context context, String str) {
        if (hasPermission(context, strings[58])) {
            try {
                // Returns the value only when the settings write reports success; no permission or
                // an exception gives null.
                if (Settings.System.putString(context.getContentResolver(), strings[0], str)) {
                    return str;
                }
            } catch (Exception e) {
                Logger.warn();
            }
        }
        return null;
    }

    /**
     * 检查清单中的服务、接收器、界面与权限配置，遇到第一个必需项缺失即停止
     */
    public static boolean checkPushSetup(Context context) {
        int i;
        boolean z = true;
        Logger.verbose(strings[8], strings[125]);
        // Each missing required item sets i to 0 and leaves the labeled block, skipping the
        // remaining checks. DaemonService and its action only set the servicesReady flag in the
        // config and never fail the check.
        check: {
            if (!hasService(context, PushService.class)) {
                Logger.error(strings[8], new StringBuilder(strings[122]).append(PushService.class.getCanonicalName()).toString());
                i = 0;
                break check;
            }
            if (!hasService(context, DaemonService.class)) {
                Logger.info(strings[8], new StringBuilder(strings[122]).append(DaemonService.class.getCanonicalName()).toString());
                JPushConfig.servicesReady = false;
            } else if (!hasServiceForAction(context, strings[27], true)) {
                Logger.info(strings[8], strings[130]);
                JPushConfig.servicesReady = false;
            } else {
                JPushConfig.servicesReady = true;
            }
            if (!hasServiceForAction(context, strings[127], false)) {
                Logger.error(strings[8], strings[131]);
                i = 0;
                break check;
            }
            if (!hasServiceForAction(context, strings[124], false)) {
                Logger.error(strings[8], strings[119]);
                i = 0;
                break check;
            }
            if (!hasService(context, DownloadService.class)) {
                Logger.error(strings[8], new StringBuilder(strings[122]).append(DownloadService.class.getCanonicalName()).toString());
                i = 0;
                break check;
            }
            i = 1;
            // When PushReceiver isn't declared, the receiver is registered at runtime instead and
            // the block ends with i still 1, so the later receiver, activity and permission checks
            // are skipped and the setup still counts as valid.
            if (!hasBroadcastReceiver(context, PushReceiver.class)) {
                Logger.error(strings[8], new StringBuilder(strings[118]).append(PushReceiver.class.getCanonicalName()).toString());
                registerReceivers(context);
                break check;
            }
            // A PushReceiver answering strings[120] is only logged; it doesn't change the result.
            if (hasReceiverNamed(context, PushReceiver.class.getCanonicalName(), strings[120])) {
                Logger.info(strings[8], strings[115]);
            }
            if (!hasReceiverForAction(context, strings[47], true)) {
                Logger.error(strings[8], strings[111]);
                i = 0;
                break check;
            }
            if (!hasBroadcastReceiver(context, AlarmReceiver.class)) {
                Logger.error(strings[8], new StringBuilder(strings[118]).append(AlarmReceiver.class.getCanonicalName()).toString());
                i = 0;
                break check;
            }
            boolean hasPushActivity;
            if (context.getPackageManager().queryIntentActivities(new Intent(context, PushActivity.class), 0).isEmpty()) {
                Logger.error(strings[8], strings[110]);
                hasPushActivity = false;
            } else {
                hasPushActivity = true;
            }
            if (!hasPushActivity) {
                Logger.error(strings[8], new StringBuilder(strings[112]).append(PushActivity.class.getCanonicalName()).toString());
                i = 0;
                break check;
            }
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent(strings[103]);
            intent.addCategory(context.getPackageName());
            if (packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                Logger.error(strings[8], strings[128]);
                i = 0;
                break check;
            }
            // The app-specific permission is the package name plus strings[114]; it must be both
            // defined and granted.
            String packageName = context.getPackageName() + strings[114];
            if (!isPermissionDeclared(context, packageName)) {
                Logger.error(strings[8], new StringBuilder(strings[121]).append(packageName).toString());
                i = 0;
                break check;
            }
            permissions.add(packageName);
            Iterator<String> it = permissions.iterator();
            while (it.hasNext()) {
                String required = it.next();
                if (!hasPermission(context.getApplicationContext(), required)) {
                    Logger.error(strings[8], new StringBuilder(strings[129]).append(required).toString());
                    i = 0;
                    break check;
                }
            }
            // Apps signed with the certificate in certPrincipal also need permission strings[58].
            if (checkSignature(context) && !hasPermission(context.getApplicationContext(), strings[58])) {
                Logger.error(strings[8], strings[126]);
                i = 0;
                break check;
            }
            // Missing optional and recommended permissions are only logged and never change the
            // result.
            for (String optional : optionalPermissions) {
                if (!hasPermission(context.getApplicationContext(), optional)) {
                    Logger.info(strings[8], new StringBuilder(strings[116]).append(optional).toString());
                }
            }
            Iterator<String> recommended = recommendedPermissions.iterator();
            while (recommended.hasNext()) {
                String permission = recommended.next();
                if (!hasPermission(context.getApplicationContext(), permission)) {
                    Logger.info(strings[8], new StringBuilder(strings[116]).append(permission).append(strings[117]).toString());
                }
            }
        }
        int i2 = 1;
        // The app key is checked even after an early break, so the log also reports a missing key;
        // the method returns true only when the block finished with i at 1 and the key isn't
        // blank.
        if (StringUtils.isBlank(JPushConfig.appKey)) {
            Logger.info(strings[8], strings[123]);
            i2 = 0;
        }
        // The instrumented-activity check is skipped when the config already marks it done, and
        // its outcome is only logged.
        if (!(JPushConfig.instrumentationChecked || isInstrumentedDeclared(context))) {
            Logger.info(strings[8], strings[113]);
        }
        if (i == 0 || i2 == 0) {
            z = false;
        }
        return z;
    }

    public static void unregisterReceivers(Context context) {
        // Unregisters only a receiver that this class registered at runtime, that is, when
        // PushReceiver isn't declared in the manifest. The field isn't cleared afterwards, so the
        // exception from a repeated call is caught and logged.
        if (pushReceiver != null && !isReceiverRegistered(context, PushReceiver.class.getCanonicalName())) {
            try {
                context.unregisterReceiver(pushReceiver);
            } catch (Exception e) {
                e.getMessage();
                Logger.warn();
            }
        }
    }

    public static long getPushTime(Context context) {
        // Delegates to PushService, which owns the stored time.
        return PushService.getTime(context);
    }

    public static String getPushRegId(Context context) {
        // Delegates to PushService, which owns the stored registration id.
        return PushService.getRegId(context);
    }

    /**
     * 上报用的时间标识，即推送服务记录的时间，未注册时为 0
     */
    public static long getTimestamp(Context context) {
        return getPushTime(context);
    }

    /**
     * 上报用的设备标识
     */
    public static String getEquipmentId(Context context) {
        return getStoredDeviceId(context);
    }

    /**
     * 字节数据的 Base64 文本（不换行）
     */
    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 应用私有文件目录的路径
     */
    public static String getPath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * 由机型信息生成的设备标识（同一型号的设备相同）
     */
    public static String getDeviceId() {
        // Joins the seven build fields and derives a name-based UUID from their default-charset
        // bytes, so the value is the same for every call and for every device with identical build
        // fields.
        String seed = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }

    /**
     * 设备序列号，有读取手机状态权限时向系统查询
     */
    public static String getSerialNumber(Context context) {
        String serial = Build.SERIAL;
        // From API 26 with the phone-state permission the serial is asked for directly; a
        // SecurityException leaves the Build.SERIAL value.
        if (Build.VERSION.SDK_INT >= 26 && hasPermission(context, android.Manifest.permission.READ_PHONE_STATE)) {
            try {
                serial = Build.getSerial();
            } catch (SecurityException e) {
                Logger.warn();
            }
        }
        return serial;
    }

    public static String getStoredAlias(Context context) {
        // Returns an empty string when no alias is stored.
        return PrefsUtils.getString(context, strings[59], "");
    }

    public static String getAppKey(Context context) {
        // The configured key wins; otherwise the manifest meta-data entry strings[109] is read,
        // and null is returned if neither exists.
        String str = JPushConfig.appKey;
        if (StringUtils.isBlank(str)) {
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                    str = applicationInfo.metaData.getString(strings[109]);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return str;
    }

    public static String getNetworkType(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[57])).getActiveNetworkInfo();
        // No active network gives strings[141]; network type 1 gives strings[40]; type 0 groups
        // subtypes 4, 1 and 2 as strings[140], subtypes 3, 8, 6, 5 and 12 as strings[139], and
        // subtype 13 as strings[138]. Every other type or subtype gives an empty string.
        return activeNetworkInfo == null ? strings[141] : activeNetworkInfo.getType() == 1 ? strings[40] : activeNetworkInfo.getType() == 0 ? activeNetworkInfo.getSubtype() == 4 || activeNetworkInfo.getSubtype() == 1 || activeNetworkInfo.getSubtype() == 2 ? strings[140] : activeNetworkInfo.getSubtype() == 3 || activeNetworkInfo.getSubtype() == 8 || activeNetworkInfo.getSubtype() == 6 || activeNetworkInfo.getSubtype() == 5 || activeNetworkInfo.getSubtype() == 12 ? strings[139] : activeNetworkInfo.getSubtype() == 13 ? strings[138] : "" : "";
    }

    /**
     * 判断设备标识是否变化，变化时清除已保存的设备标识
     *
     * @param context 上下文对象
     * @return true(变化)，false(未变化)
     */
    public static boolean identityChanged(Context context) {
        String imei = getImei(context, "");
        String androidId = getAndroidId(context);
        if (StringUtils.isBlank(androidId)) {
            androidId = "";
        }
        // strings[33] is the default when nothing was stored, so both stored values equal to it
        // mean no baseline exists yet and no change is reported.
        String storedImei = PrefsUtils.getString(context, strings[34], strings[33]);
        String storedAndroidId = PrefsUtils.getString(context, strings[30], strings[33]);

        if (strings[33].equals(storedImei) && strings[33].equals(storedAndroidId)) {
            Logger.debug();
            return false;
        }
        // When both the current and the stored IMEI are valid, the IMEI and Android ID decide the
        // result; otherwise the Android ID and the MAC address decide, with a space standing in
        // for a missing MAC.
        if (!isInvalidImei(imei) && !isInvalidImei(storedImei)) {
            if (imei.equals(storedImei) && androidId.equals(storedAndroidId)) {
                return false;
            }
            Logger.debug();
        } else {
            String mac = getMacOrDefault(context, " ");
            if (StringUtils.isBlank(mac)) {
                mac = " ";
            }
            String storedMac = PrefsUtils.getString(context, strings[32], strings[33]);
            if (androidId.equals(storedAndroidId) && mac.equals(storedMac)) {
                return false;
            }
            Logger.debug();
        }
        Logger.verbose(strings[8], strings[31]);
        // On a change the id is emptied in preferences, in the file and in settings, so the next
        // initDeviceId generates a new one; the stored comparison values are not updated here.
        PrefsUtils.putString(context, strings[0], "");
        writeSdCardId(context, "");
        writeSettingsValue(context, "");
        return true;
    }

    /**
     * Lists exported services from any package that answer action strings[27]. It returns null
     * when nothing resolves, but an empty list when services resolve and none is exported.
     */
    public static List queryExportedServices(Context context) {
        Logger.debug();
        List arrayList = new ArrayList();
        List queryIntentServices = context.getPackageManager().queryIntentServices(new Intent(strings[27]), 0);
        List list;
        if (queryIntentServices == null || queryIntentServices.size() == 0) {
            list = null;
        } else {
            for (int i = 0; i < queryIntentServices.size(); i++) {
                ServiceInfo serviceInfo = ((ResolveInfo) queryIntentServices.get(i)).serviceInfo;
                String str = serviceInfo.name;
                String str2 = serviceInfo.packageName;
                if (serviceInfo.exported) {
                    new StringBuilder(strings[28]).append(str2).append("").append(str).append("").toString();
                    Logger.debug();
                    arrayList.add(new ComponentName(str2, str));
                }
            }
            list = arrayList;
        }
        return list;
    }

    private static String readMacAddress(Context context) {
        // Returns the hex digest of the MAC address joined with the model instead of the raw
        // address; a missing permission, an empty address or an exception gives null.
        if (!hasPermission(context, strings[39])) {
            return null;
        }
        try {
            String macAddress = ((WifiManager) context.getSystemService(strings[40])).getConnectionInfo().getMacAddress();
            if (macAddress != null && !macAddress.equals("")) {
                new StringBuilder(strings[79]).append(macAddress).toString();
                Logger.info();
                return digestHex(macAddress + Build.MODEL);
            }
            return null;
        } catch (Exception e) {
            Logger.exception();
            return null;
        }
    }

    /**
     * 生成设备ID
     */
    private static String resolveDeviceId(Context context) {
        // Tries the IMEI, then the Android ID, rejecting it also when its lowercase form equals
        // strings[136], then the hashed MAC, each through isValidId. Last comes getOrCreateUuid,
        // with an empty string if that yields null. Any exception goes straight to
        // getOrCreateUuid.
        String id;
        try {
            String candidate = getImei(context, "");
            if (isValidId(candidate)) {
                id = candidate;
            } else {
                candidate = getAndroidId(context);
                if (StringUtils.isBlank(candidate) || !isValidId(candidate) || strings[136].equals(candidate.toLowerCase(Locale.getDefault()))) {
                    candidate = readMacAddress(context);
                    if (StringUtils.isBlank(candidate) || !isValidId(candidate)) {
                        id = getOrCreateUuid(context);
                        if (id == null) {
                            id = "";
                        }
                    } else {
                        id = candidate;
                    }
                } else {
                    id = candidate;
                }
            }
        } catch (Exception e) {
            Logger.exception();
            id = getOrCreateUuid(context);
        }
        return id;
    }

    private static String getOrCreateUuid(Context context) {
        Logger.debug();
        // The app's own preferences file strings[73] is checked first; a non-blank value there is
        // returned as is.
        String str = context.getSharedPreferences(strings[73], 0).getString(strings[74], null);
        if (StringUtils.isBlank(str)) {
            // Without external storage, a random UUID is created once and committed to that
            // preferences file, so later calls return it.
            if (!isSdCardMounted()) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(strings[73], 0);
                str = sharedPreferences.getString(strings[74], null);
                if (str == null) {
                    str = UUID.randomUUID().toString();
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    edit.putString(strings[74], str);
                    edit.commit();
                }
            } else {
                // With storage mounted, the value is looked up under strings[72] in shared
                // preferences, then in the external file; a value found in the file is copied back
                // into preferences.
                str = PrefsUtils.getString(context, strings[72], null);
                if (str == null) {
                    File file = new File(uuidFilePath);
                    if (file.exists()) {
                        try {
                            List<String> readLines = FileUtils.readLines(new FileInputStream(file));
                            if (readLines.size() > 0) {
                                str = readLines.get(0);
                                PrefsUtils.putString(context, strings[72], str);
                                new StringBuilder(strings[75]).append(str).toString();
                                Logger.info();
                                return str;
                            }
                        } catch (FileNotFoundException e) {
                        }
                    }
                    // A new value is a name-based UUID of the current millisecond count passed
                    // through StringUtils.encodeId, so two calls in the same millisecond produce
                    // the same value. It is stored in preferences before the file write, so a
                    // failed file write still leaves it cached.
                    str = StringUtils.encodeId(UUID.nameUUIDFromBytes(("" + System.currentTimeMillis()).getBytes()).toString());
                    PrefsUtils.putString(context, strings[72], str);
                    try {
                        file.createNewFile();
                    } catch (IOException e6) {
                        Logger.exception();
                        return str;
                    }
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        fileOutputStream.write(str.getBytes());
                        fileOutputStream.flush();
                        Logger.info();
                    } catch (IOException e3) {
                        Logger.exception();
                    } finally {
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (IOException e2) {
                            }
                        }
                    }
                }
            }
        }
        return str;
    }
}
