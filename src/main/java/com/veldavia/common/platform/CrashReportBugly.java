/*
 * Starts Bugly crash reporting, with reports tagged by channel id and app version, and sets the
 * user id that later reports carry.
 */
package com.veldavia.common.platform;

import android.app.Activity;
import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * Bugly 崩溃上报
 */
public class CrashReportBugly {
	public static final String appId = "YOUR_BUGLY_APP_ID";

	public static void initSDK(Activity activity, Context context, String channelId, String version) {
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		strategy.setAppChannel(channelId);
		strategy.setAppVersion(version);
		// The strategy is filled in before this call because Bugly receives it at init.
		CrashReport.initCrashReport(context, appId, false, strategy);
	}

	public static void setUserId(String userId) {
		CrashReport.setUserId(userId);
	}
}
