/*
 * Each setter replaces only its own static field, so the context and the activity can be set at
 * different times.
 */
package com.veldavia.gcld.helper;

import android.app.Activity;
import android.content.Context;

/**
 * Keeps the game's context and activity for the message boxes that the scripts open.
 */
public class MessageBox {
	private static Context context;
	private static Activity activity;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static void setActivity(Activity act) {
		activity = act;
	}
}
