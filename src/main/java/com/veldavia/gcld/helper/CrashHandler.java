/*
 * The context sits in a static field, and each setContext call replaces it.
 */
package com.veldavia.gcld.helper;

import android.content.Context;

/**
 * Keeps the game's context for crash handling.
 */
public class CrashHandler {
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}
}
