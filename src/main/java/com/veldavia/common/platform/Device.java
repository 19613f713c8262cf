/*
 * Builds device identifier and description strings from telephony data, the Settings.Secure
 * Android ID, Wi-Fi, memory and display data, mostly through PlatformManager's activity. Each
 * caching getter tests its static field, then builds the value inside a block synchronized on
 * Device.class and stores it. getDeviceInfo embeds the getIDS result, so calling it also fills
 * that cache. PlatformManager.init must have stored an activity before any getter except
 * getSystemVersion runs.
 */
package com.veldavia.common.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.UUID;

/**
 * Each identifier is cached in a static field after it is first built. getUDID and
 * getUDIDUnguarded share uuid, and getASTID and getASTIDUnguarded share astid, so
 * whichever runs first fixes the value for the process. The Unguarded forms make their system
 * lookups outside any try, so a failure there reaches the caller.
 */
public class Device {

	/**
	 * Holds either the raw getDeviceId text or a name-based UUID string, so callers can get either
	 * format; it stays null while no build has succeeded.
	 */
	private static String uuid = null;
	/**
	 * UUID string made from hash codes of the Android ID, device ID and SIM serial.
	 */
	private static String astid = null;
	/**
	 * Pipe-joined device description built once by getDeviceInfo.
	 */
	private static String deviceInfo = null;
	/**
	 * Text of the form deviceId|hashedAndroidId|rawAndroidId built once by getIDS.
	 */
	private static String ids = null;
	
	/**
	 * Delegates with PlatformManager's activity as the source of the Android ID and Wi-Fi service.
	 */
	public static String getUDID(String vId) {
		return getUDID(PlatformManager.getInstance().getActivity(), vId);
	}
	
	public static String getASTID(String vId) {
		Log.e("GCLD", "======= ASTID ========");
		if(astid == null) {
			synchronized (Device.class) {
				// Any exception leaves astid null, so this call returns null and a later call
				// tries again.
				try {
					final TelephonyManager tm = (TelephonyManager) PlatformManager.getInstance().getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
					String tmDevice = "", tmSerial = "";
					final String androidId;

					// Prefixing "" turns a null result into the text "null", so the hashCode calls
					// below never see null. Without phone permission both stay empty, as in
					// getASTIDUnguarded.
					if(PlatformManager.getInstance().hasPhonePermission()) {
						tmDevice = "" + tm.getDeviceId();
						tmSerial = "" + tm.getSimSerialNumber();
					}
					androidId = "" + Settings.Secure.getString(PlatformManager.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

					// The high half of the UUID is the Android ID hash widened to long; the low
					// half puts the device ID hash in the top 32 bits and the serial hash in the
					// bottom 32. The mask stops sign extension: a serial hash of -1 would widen to
					// 0xFFFFFFFFFFFFFFFF and overwrite the device half, but masked it is
					// 0x00000000FFFFFFFF.
					UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
					
					astid = deviceUuid.toString();
				} catch (Exception e) {
				}
			}
		}
		
		return astid;
	}
	 
	/**
	 * The telephony and Android ID lookups sit outside the try, so their failures reach the
	 * caller; the try is there because getBytes with a named charset declares a checked exception.
	 */
	public static String getIDS() {
		if (ids == null)
		{
			synchronized (Device.class) {
				final TelephonyManager tm = (TelephonyManager) PlatformManager.getInstance().getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
				String imei = null;
				if(PlatformManager.getInstance().hasPhonePermission()) {
					imei = tm.getDeviceId();
				}
				final String androidId = Settings.Secure.getString(PlatformManager.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
				try {
					String andId = "astdefault";
					String newAndId = "";
					// Both a null Android ID and this one listed value fall back to andId
					// "astdefault" and an empty newAndId.
					if (androidId != null && !"9774d56d682e549c".equals(androidId)) 
					{
						Log.e("GCLD", "use android id");
						// nameUUIDFromBytes gives an MD5-based type 3 UUID, so the same Android ID
						// always yields the same string.
						andId = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
						newAndId = androidId;	
					}
					// Without phone permission imei is null and is written as the text "null", for
					// example "null|<uuid>|<androidId>".
					ids = imei + "|" + andId + "|" + newAndId;
				}catch(Exception e){
				}
			}
		}
		return ids;
		
	}

	/**
	 * Picks the first available of the device ID, the hashed Android ID, and the hashed Wi-Fi MAC
	 * address.
	 */
	public static String getUDIDUnguarded(String vId) {
		Log.e("GCLD", "======= UDID ========");
		if(uuid == null) {
			synchronized (Device.class) {
				final TelephonyManager tm = (TelephonyManager) PlatformManager.getInstance().getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
				String imei = null;
				if(PlatformManager.getInstance().hasPhonePermission()) {
					imei = tm.getDeviceId();
				}
				
				final String androidId = Settings.Secure.getString(PlatformManager.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

				try {
					// The device ID is stored as is, not hashed, unlike the other two choices.
					if (imei != null) {
						uuid = imei;
						Log.e("GCLDC imei@@@", uuid);
					}
					else if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
						Log.e("GCLD", "use android id");
						uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
					}
					else {
						Log.e("GCLD", "use mac address");
						final WifiManager wifi = (WifiManager) PlatformManager.getInstance().getActivity().getSystemService(Context.WIFI_SERVICE);
						final WifiInfo info = wifi.getConnectionInfo();
						// The MAC address is hashed the same way as the Android ID in the previous
						// branch.
						uuid = UUID.nameUUIDFromBytes(info.getMacAddress().getBytes("utf8")).toString();
					}
				}catch(Exception e){
				}
			}
		}
		
		return uuid;
	}
	
	/**
	 * Uses the same lookup order as getUDIDUnguarded, but reads the Android ID and the
	 * Wi-Fi service from the passed activity. An exception leaves uuid null, so a later call
	 * retries.
	 */
	public static String getUDID(Activity activity, String vId) {
		Log.e("GCLD", "======= UDID ========");
		if(uuid == null) {
			synchronized (Device.class) {
				try {
					// The telephony service still comes from PlatformManager's activity, not from
					// the activity argument.
					final TelephonyManager tm = (TelephonyManager) PlatformManager.getInstance().getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
					String imei = null;
					if(PlatformManager.getInstance().hasPhonePermission()) {
						imei = tm.getDeviceId();
					}
					final String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);

					if (imei != null) {
						uuid = imei;
						Log.e("GCLDC2 imei@@@", uuid);
					}
					else if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
						Log.e("GCLD", "use android id");
						uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
					}
					else {
						Log.e("GCLD", "use mac address");
						final WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
						final WifiInfo info = wifi.getConnectionInfo();
						uuid = UUID.nameUUIDFromBytes(info.getMacAddress().getBytes("utf8")).toString();
					}
				}catch(Exception e){
				}
			}
		}
		
		return uuid;
	}

	/**
	 * Uses the same formula as getASTID, so both forms give equal results for the same inputs.
	 */
	public static String getASTIDUnguarded(String vId) {
		Log.e("GCLD", "======= ASTID ========");
		if(astid == null) {
			synchronized (Device.class) {
				final TelephonyManager tm = (TelephonyManager) PlatformManager.getInstance().getActivity().getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);
				String tmDevice, tmSerial;
				final String androidId;
				tmDevice = "";
				tmSerial = "";
				if(PlatformManager.getInstance().hasPhonePermission()) {
					tmDevice = "" + tm.getDeviceId();
					tmSerial = "" + tm.getSimSerialNumber();
				}
				androidId = "" + Settings.Secure.getString(PlatformManager.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);

				UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | (tmSerial.hashCode() & 0xffffffffL));
				astid = deviceUuid.toString();
			}
		}
		
		return astid;
	}

	/**
	 * Fields in order are manufacturer, brand, model, OS release, GL ES version, available memory,
	 * screen size, then getIDS's own three fields, ten in all when getIDS succeeds.
	 */
	public static String getDeviceInfo()
	{
		if (deviceInfo == null)
		{
			synchronized (Device.class) {
				try {

					ActivityManager activityManager = (ActivityManager) PlatformManager.getInstance().getActivity().getBaseContext().getSystemService(Context.ACTIVITY_SERVICE);
					ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
					// This literal stays in the string when no configuration info is returned.
					String opengl = "opengl";
					if( configurationInfo!= null) {
                        opengl = configurationInfo.getGlEsVersion();
                    }
					ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
					activityManager.getMemoryInfo(memoryInfo);
					// availMem is free memory in bytes at the moment of the call, not total
					// memory, and it is cached with the rest.
					long memSize = memoryInfo.availMem;
					DisplayMetrics dm = new DisplayMetrics();
					PlatformManager.getInstance().getActivity().getWindowManager()
							.getDefaultDisplay().getMetrics(dm);
					// Width and height in pixels, for example 1080*1920.
					String fbl = dm.widthPixels+"*"+dm.heightPixels;
					// getIDS locks Device.class again while this thread already holds it, which
					// Java allows because monitors are reentrant.
					deviceInfo = Build.MANUFACTURER+"|"+Build.BRAND+"|"+Build.MODEL+"|"+Build.VERSION.RELEASE+"|"+opengl+"|"+memSize+"|"+fbl+"|"+getIDS();
					Log.e("设备信息：", deviceInfo);
				}catch(Exception e){
				}
			}
		}
		return deviceInfo;
	}

	/**
	 * Not cached; the SDK level is read on each call and returned as decimal text, for example 28
	 * becomes "28".
	 */
	public static String getSystemVersion()
	{
		int currentapiVersion=Build.VERSION.SDK_INT;
		Log.e("aaa",String.format("%d",currentapiVersion));
		return String.format("%d",currentapiVersion);
	}
}
