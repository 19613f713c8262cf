/*
 * Process-wide singleton that holds the Activity other classes use for system services and
 * permission checks. getActivity returns null until init runs, and initClip and hasPhonePermission
 * dereference the stored activity.
 */
package com.veldavia.common.platform;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.veldavia.gcld.helper.DeviceHelper;

public class PlatformManager {
	private static final PlatformManager s_instance = new PlatformManager();

    private Activity activity;

    private PlatformManager() {
		
	}

	public static PlatformManager getInstance() {
		return s_instance;
	}
	
	/**
	 * The activity must be stored first because initClip reads it.
	 */
	public void init(Activity activity) {
		this.activity = activity;
		this.initClip();
	}

	public void initClip()
	{
		ClipboardManager  clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
		DeviceHelper.setClipboard(clipboard);
	}
	
	public Activity getActivity() {
		return activity;
	}

	/**
	 * Returns true only when READ_PHONE_STATE has been granted.
	 */
	public Boolean hasPhonePermission()
	{
		int permCheck = ContextCompat.checkSelfPermission(activity,
				Manifest.permission.READ_PHONE_STATE);

		if(permCheck != PackageManager.PERMISSION_GRANTED) {
			return false;
		}
		return true;
	}
	
}
