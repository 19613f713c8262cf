package com;

import android.content.ContentResolver;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * One wrapper for each sensitive system read, so that Device reaches them in one place.
 */
public class Stack {

	public static String getDeviceId(TelephonyManager tm) {
		return tm.getDeviceId();
	}

	public static String secureGetString(ContentResolver resolver, String name) {
		return Settings.Secure.getString(resolver, name);
	}
}
