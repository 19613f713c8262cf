/*
 * Covers LoadActivity's start flow. On first launch a PermissionsDialog must be agreed to with its
 * box ticked; agreeing stores "1" under permissionsNotices and requests storage and phone-state
 * permissions with code 100. Declining kills the process. Later launches skip the dialog, and with
 * every permission granted the game activity starts after 500 ms while the launcher finishes. A
 * denial instead shows a dialog naming the first denied permission: its positive button opens the
 * app's settings and its negative button starts the game.
 */
package com.veldavia.gcld.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;


import com.veldavia.gcld.helper.SharePreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
	/**
	 * Order matters: grant results are matched to these by position, and the denial message names
	 * the first denied one in this order.
	 */
	private static final String[] PERMISSIONS = {
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE };

	/**
	 * This is the same Application the activities run in, so preferences written here are the ones
	 * LoadActivity reads.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	private LoadActivity launch() {
		return Robolectric.buildActivity(LoadActivity.class).setup().get();
	}

	private Object consent() {
		// The empty-string default makes get return "" while no consent is stored.
		return SharePreUtils.get(app, "permissionsNotices", "");
	}

	/** Lets the launcher's 500 ms delay pass and returns the activity it then started. */
	private Intent startedAfterDelay(LoadActivity activity) {
		// Idling by exactly 500 ms also runs tasks due at that moment.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** A later launch with no permission granted, whose request the system then answers. */
	private LoadActivity launchAndAnswerRequest(int... grantResults) {
		// Storing consent first makes the launch skip the dialog; since no permission is granted,
		// the launch then asks for them.
		SharePreUtils.put(app, "permissionsNotices", "1");
		LoadActivity activity = launch();
		// Drops anything started during launch, so the checks see only what the answer causes.
		shadowOf(activity).clearNextStartedActivities();
		// Request code 100 matches the one the agree path is checked to send.
		activity.onRequestPermissionsResult(100, PERMISSIONS, grantResults);
		return activity;
	}

	@Test
	public void firstLaunchShowsConsentDialogWhoseLinkOpensThePolicy() {
		LoadActivity activity = launch();
		PermissionsDialog dialog = (PermissionsDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.stText).performClick();
		Intent policy = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, policy.getAction());
		// Only the https scheme is checked, not the address.
		assertTrue(policy.getData().toString().startsWith("https://"));
	}

	@Test
	public void agreeNeedsTheBoxTickedThenStoresConsentAndRequestsPermissions() {
		LoadActivity activity = launch();
		PermissionsDialog dialog = (PermissionsDialog) ShadowDialog.getLatestDialog();

		dialog.findViewById(R.id.btnText).performClick();
		// With the box unticked, agree only shows this toast: the dialog stays open and consent
		// stays unset.
		assertEquals("请先阅读并勾选同意用户隐私协议后，即可进入游戏！", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertEquals("", consent());

		((CheckBox) dialog.findViewById(R.id.cbx1)).setChecked(true);
		// With the box ticked, the same click closes the dialog, stores 1 and sends one request
		// for both permissions.
		dialog.findViewById(R.id.btnText).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("1", consent());
		assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
		assertEquals(PERMISSIONS.length, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
	}

	@Test
	public void declineKillsTheProcessAndStoresNothing() {
		launch();
		ShadowDialog.getLatestDialog().findViewById(R.id.nobtnText).performClick();
		// ShadowProcess records the kill of this pid instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertEquals("", consent());
	}

	@Test
	public void laterLaunchWithPermissionsGrantedSkipsDialogAndStartsGame() {
		SharePreUtils.put(app, "permissionsNotices", "1");
		shadowOf(app).grantPermissions(PERMISSIONS);
		LoadActivity activity = launch();
		// No dialog was created at all, and no permission request was made.
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(activity).getLastRequestedPermission());

		assertEquals(gcld.class.getName(), startedAfterDelay(activity).getComponent().getClassName());
		// The launcher finishes itself once it has started the game.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void allGrantedInTheResultStartsGameAfter500ms() {
		LoadActivity activity = launchAndAnswerRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
		// At 499 ms the start is not yet due, so nothing has started and the launcher is still
		// running.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		assertEquals(gcld.class.getName(), startedAfterDelay(activity).getComponent().getClassName());
	}

	@Test
	public void denialShowsDialogNamingFirstDeniedPermission() {
		LoadActivity activity = launchAndAnswerRequest(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Only the second permission, phone state, is denied, so the message names that one.
		assertEquals("该应用电话标识权限未开启\n为保障游戏服务体验，建议前往设置开启", shadowOf(dialog).getMessage());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posts before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings page is opened for this app's own package.
		assertEquals("package:com.veldavia.gcld.guopan", settings.getDataString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Even a further second later, this path has not started the game.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void denialDialogCancelStartsGameAndNamesTheFirstOfSeveralDenied() {
		LoadActivity activity = launchAndAnswerRequest(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Both permissions are denied, so the storage permission, first in order, is the one
		// named.
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("该应用存储权限未开启"));

		// The negative button closes the dialog, and the game then starts after the usual 500 ms.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(gcld.class.getName(), startedAfterDelay(activity).getComponent().getClassName());
		assertFalse(dialog.isShowing());
	}
}
