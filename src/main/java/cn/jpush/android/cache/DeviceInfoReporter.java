/*
 * Sends a description of the device and app to the report queue only when it differs from the last
 * one recorded. reportDeviceInfo builds a fresh map with collectDeviceInfo and compares it with an
 * in-memory cache, which is filled from private SharedPreferences on first use. On a change it
 * persists the new map with saveToPreferences and enqueues it as JSON through ReportCache with a
 * server-adjusted timestamp. Whether or not anything changed, a pending report held by ReportStore
 * gets the current map attached, is enqueued, and the store is reset.
 */
package cn.jpush.android.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.SdkConfig;
import cn.jpush.android.api.ReportStore;
import cn.jpush.android.service.PushService;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoReporter
{
	/**
	 * Decoded table: index 12 names the preferences file, 4 and 13 are JSON field names, 9 is both
	 * a field value and the key for the attached map, 15 is a regex, and 16 is the device-type
	 * value.
	 */
	private static final String[] keys;
	private static final String tag;
	/**
	 * Last map sent or loaded from preferences; null until the first reportDeviceInfo call in this
	 * process.
	 */
	private static Map cache;
	
	  // decodes the preference keys
	  static
	  {
	    String[] strArray = new String[17];
	    String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };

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
	        	mask = 56;
	        	break;
	        case 1:
	        	mask = 92;
	        	break;
	        case 2:
	        	mask = 108;
	        	break;
	        case 3:
	        	mask = 31;
	        	break;
	        default:
	        	mask = 12;
	        	break;
	        }
	        arrayOfChar[i3] = (char) (mask ^ arrayOfChar[i3]);
	        i3++;
	      } while (i3 < i1);

	      strArray[i] = new String(arrayOfChar).intern();
	    }

	    keys = strArray;
	    tag = DeviceInfoReporter.class.getSimpleName();
	    cache = null;
	  }


	
	public static void reportDeviceInfo(Context paramContext)
	  {
	    Logger.d();
	    if (!SdkConfig.deviceInfoEnabled)
	      return;
	    Map map = collectDeviceInfo(paramContext);
	    // An empty collection returns here, so it can never overwrite stored values or trigger a
	    // report.
	    if (map == null || map.isEmpty()) {
	    	return;
	    }
	    // The eleven keys read here are the same key slots collectDeviceInfo fills. Only non-empty
	    // values are kept on both sides, so the two maps can be compared directly with equals.
	    if (cache == null) {
	    	
	      HashMap savedInfo = new HashMap();
	      SharedPreferences sp = paramContext.getSharedPreferences(keys[12], Context.MODE_PRIVATE);
	      String deviceId = sp.getString(keys[8], null);
	      String serialNumber = sp.getString(keys[0], null);
	      String macAddress = sp.getString(keys[5], null);
	      String platformType = sp.getString(keys[10], null);
	      String vcode = sp.getString(keys[6], null);
	      String sdkver = sp.getString(keys[14], null);
	      String releaseVersion = sp.getString(keys[7], null);
	      String devicemodel = sp.getString(keys[3], null);
	      String sysver = sp.getString(keys[1], null);
	      String apppkgname = sp.getString(keys[11], null);
	      String udid = sp.getString(keys[2], null);
	      if (!StringUtils.isEmpty(deviceId)) {
	        savedInfo.put(keys[8], deviceId);
	      }
	      if (!StringUtils.isEmpty(serialNumber)) {
	        savedInfo.put(keys[0], serialNumber);
	      }
	      if (!StringUtils.isEmpty(macAddress)) {
	        savedInfo.put(keys[5], macAddress);
	      }
	      if (!StringUtils.isEmpty(platformType)) {
	        savedInfo.put(keys[10], platformType);
	      }
	      if (!StringUtils.isEmpty(vcode)) {
	        savedInfo.put(keys[6], vcode);
	      }
	      if (!StringUtils.isEmpty(sdkver)) {
	        savedInfo.put(keys[14], sdkver);
	      }
	      if (!StringUtils.isEmpty(releaseVersion)) {
	    	  savedInfo.put(keys[7], releaseVersion);
	      }
	      if (!StringUtils.isEmpty(devicemodel)) {
	        savedInfo.put(keys[3], devicemodel);
	      }
	      if (!StringUtils.isEmpty(sysver)) {
	        savedInfo.put(keys[1], sysver);
	      }
	      if (!StringUtils.isEmpty(apppkgname)) {
	        savedInfo.put(keys[11], apppkgname);
	      }
	      if (!StringUtils.isEmpty(udid)) {
	        savedInfo.put(keys[2], udid);
	      }
	      cache = savedInfo;
	    }
	    // With nothing stored yet, changed stays true, so the first run always reports; otherwise
	    // any differing key or value counts as a change.
	    boolean changed = true;
	    if (cache != null && !cache.isEmpty()) {
	    	 if (!map.equals(cache)) {
	    		 changed = true;
	    	 }else{
	    		 changed = false;
	    	 }
	    }

 
      if (changed)
      {
        // The cache and preferences are updated before the message is built, so a JSONException
        // below still leaves this map recorded as the last one.
        cache = map;
        saveToPreferences(paramContext, map);
        try
        {
          JSONObject msg = new JSONObject(map);
          // Server time at the last sync plus the local seconds since then. For example, server
          // 1000, sync 500, now 530 gives 1030; because of Math.abs, a clock moved back to 470
          // also gives 1030.
          msg.put(keys[4], PushService.serverTimeSeconds + Math.abs(System.currentTimeMillis() / 1000L - PushService.syncTimeSeconds));

          msg.put(keys[13], keys[9]);
          ReportCache.enqueueSingle(paramContext, msg);
        }
        catch (JSONException localJSONException) {
          // On failure the method returns before the pending-report step below.
          localJSONException.getMessage();
          Logger.w();
          return;
        }
      }
      // Runs on every call, not only when the device info changed.
      JSONObject pendingReport = ReportStore.getInstance().loadReport(paramContext);
      if (pendingReport != null) {
        JSONObject data = new JSONObject(map);
        if ((data != null) && (data.length() > 0))
          try {
            // The map is known to be non-empty here; a failed put is ignored and the report is
            // still enqueued without it.
            pendingReport.put(keys[9], data);
          }
          catch (JSONException localJSONException)
          {
          }

        ReportCache.enqueueSingle(paramContext, pendingReport);
        // Reset after enqueueing so the same pending report is not attached and sent again on the
        // next call.
        ReportStore.reset(paramContext);
      }
    }

	/**
	 * Writes every entry as a string, so the map must hold only String keys and values. Keys
	 * absent from the map keep their old stored values, and commit writes synchronously.
	 */
	private static void saveToPreferences(Context paramContext, Map paramMap)
	  {
	    if (paramMap == null)
      return;
    Set keySet = paramMap.keySet();
    if ((keySet == null) || (keySet.size() <= 0))
      return;
    SharedPreferences sp = paramContext.getSharedPreferences(keys[12], 0);
    SharedPreferences.Editor edit = sp.edit();
    Iterator names = keySet.iterator();
    while (names.hasNext()) {
      String key = (String)names.next();
      edit.putString(key, (String)paramMap.get(key));
    }
    edit.commit();
	}

	/**
	 * Every value starts as null and a single try covers all lookups. The first exception, such as
	 * an unknown package name, skips the remaining ones, and only the values gathered before it
	 * are added, each only when non-empty.
	 */
	private static Map collectDeviceInfo(Context paramContext)
	  {
	    String deviceId = null;
	    String serialNumber = null;

	    String macAddress =  null;

	    String platformType= null;
	    String vcode = null;
	    String sdkver = null;
	    String sysver = null;
	    String productmodel = null;
	    String deviceType = null;
	    String locale = null;
	    String simoperatorcountry = null;
	    PackageManager pm = paramContext.getPackageManager();
	    String packageName = paramContext.getPackageName();
	    Map<String, String> map = new HashMap();
	    try {
	      deviceId = PushUtils.getDeviceId();
	      serialNumber = PushUtils.getSerialNumber(paramContext);

	      ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
	      if ((applicationInfo != null) && (applicationInfo.metaData != null)) {
	        // The values come from SdkConfig, not from metaData itself; the metaData check only
	        // decides whether they are used.
	        macAddress = SdkConfig.metaValue;
	        platformType = SdkConfig.metaExtra;
	      }
	      PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);

	      vcode = "" + packageInfo.versionCode;
	      sdkver = packageInfo.versionName;
	      // keys[15] is used as a regex, and its matches are removed. A null versionName throws
	      // here and the outer catch absorbs it, leaving the later fields unset.
	      sdkver = sdkver.replaceAll(keys[15], "");

	      sysver = "" + android.os.Build.VERSION.RELEASE;
	      deviceType = keys[16];
	      productmodel = android.os.Build.MODEL;
	      locale = paramContext.getResources().getConfiguration().locale.toString();

	      // Raw offset in whole hours, truncated toward zero and excluding daylight saving. For
	      // example, +5:30 (19,800,000 ms) gives 5 and −3:30 gives −3.
	      long offset =  TimeZone.getDefault().getRawOffset()  / 3600000L;
	      if (offset > 0L)
	    	  simoperatorcountry =   "" + offset ;
	      else if (offset < 0L){
	    	  simoperatorcountry =  "" + offset;
	      }else
	    	  simoperatorcountry =  "" + offset;

	    } catch (Exception exc) {
	      exc.getMessage();
	      Logger.w();
	    }

	    if (!StringUtils.isEmpty(deviceId))
	      map.put(keys[8], deviceId);
	    if (!StringUtils.isEmpty(serialNumber))
	      map.put(keys[0], serialNumber);
	    if (!StringUtils.isEmpty(macAddress))
	      map.put(keys[5], macAddress);
	    if (!StringUtils.isEmpty(platformType))
	      map.put(keys[10], platformType);
	    if (!StringUtils.isEmpty(vcode))
	      map.put(keys[6], vcode);
	    if (!StringUtils.isEmpty(sdkver))
	      map.put(keys[14], sdkver);
	    if (!StringUtils.isEmpty(sysver))
	      map.put(keys[7], sysver);
	    // Locale, offset, device type and model go into key slots 3, 1, 11 and 2, which the loader
	    // reads into differently named locals.
	    if (!StringUtils.isEmpty(locale))
	      map.put(keys[3], locale);
	    if (!StringUtils.isEmpty(simoperatorcountry))
	      map.put(keys[1], simoperatorcountry);
	    if (!StringUtils.isEmpty(deviceType))
	      map.put(keys[11], deviceType);
	    if (!StringUtils.isEmpty(productmodel))
	      map.put(keys[2], productmodel);
	    return map;
	  }

	
	
}
