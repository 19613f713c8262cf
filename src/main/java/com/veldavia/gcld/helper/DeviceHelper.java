/*
 * The clipboard sits in a static field, so one value serves the whole process and each
 * setClipboard call replaces it.
 */
package com.veldavia.gcld.helper;

import android.content.ClipboardManager;

/**
 * Keeps the clipboard that PlatformManager hands on, for the game's scripts.
 */
public class DeviceHelper {
	private static ClipboardManager clipboard;

	public static void setClipboard(ClipboardManager manager) {
		clipboard = manager;
	}
}
