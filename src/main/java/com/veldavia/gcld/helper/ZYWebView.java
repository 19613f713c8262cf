/*
 * The activity sits in a static field, and each setActivity call replaces it.
 */
package com.veldavia.gcld.helper;

import android.app.Activity;

/**
 * Keeps the game's activity for the web views that the scripts open.
 */
public class ZYWebView {
	private static Activity activity;

	public static void setActivity(Activity act) {
		activity = act;
	}
}
