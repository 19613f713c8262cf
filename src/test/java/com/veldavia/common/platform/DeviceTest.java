/*
 * Checks how Device derives its identifiers from ANDROID_ID, the telephony device id and the Wi-Fi
 * MAC address, with and without the phone-state permission. It also checks the order in which
 * Device lists the device info fields. Each test sets its inputs through Robolectric's shadows
 * before its first Device call.
 */
package com.veldavia.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.veldavia.gcld.guopan.gcld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.UUID;

/**
 * Device keeps each identifier in a static field for the process, and Robolectric keeps static
 * fields between tests: each test clears them by reflection first, as a new process would have
 * them.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private gcld activity;

	@Before
	public void startGame() {
		// The names must match Device's static fields, since ReflectionHelpers throws on a field
		// that does not exist.
		for (String field : new String[] { "uuid", "astid", "deviceInfo", "ids" }) {
			ReflectionHelpers.setStaticField(Device.class, field, null);
		}
		// The activity is built after the reset, so any identifier read during start-up is
		// computed afresh for this test.
		activity = Robolectric.buildActivity(gcld.class).setup().get();
	}

	private void setAndroidId(String androidId) {
		// Writes straight into the shadow secure settings; null is allowed and is used below as an
		// absent ANDROID_ID.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
	}

	private void grantPhoneWithDeviceId(String deviceId) {
		// The grant makes hasPhonePermission true, and the shadow TelephonyManager supplies the id
		// that Device then reads.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
	}

	/**
	 * A name-based (MD5, version 3) UUID of the text's bytes, which is the form the expected UDIDs
	 * take.
	 */
	private static String uuidOf(String text) {
		return UUID.nameUUIDFromBytes(text.getBytes()).toString();
	}

	@Test
	public void identifiersComeFromTheAndroidIdWithoutPhonePermission() {
		setAndroidId("a1b2c3");
		assertFalse(PlatformManager.getInstance().hasPhonePermission());
		assertEquals(uuidOf("a1b2c3"), Device.getUDID("v"));
		// IDS joins device id, UDID and ANDROID_ID with |. Without the phone permission the first
		// part is the text null, as in null|<uuid of a1b2c3>|a1b2c3.
		assertEquals("null|" + uuidOf("a1b2c3") + "|a1b2c3", Device.getIDS());
		// Without a device id the ASTID is a UUID whose high 64 bits are the ANDROID_ID's hashCode
		// and whose low 64 bits are 0.
		assertEquals(new UUID("a1b2c3".hashCode(), 0).toString(), Device.getASTIDUnguarded("v"));
		assertEquals(String.valueOf(Build.VERSION.SDK_INT), Device.getSystemVersion());
	}

	@Test
	public void astidIsBuiltWithoutPhonePermission() {
		setAndroidId("a1b2c3");
		// As on a device, the telephony reads throw without the permission.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
		// getASTID must still return the no-device-id form when the telephony reads throw.
		assertEquals(new UUID("a1b2c3".hashCode(), 0).toString(), Device.getASTID("v"));
	}

	@Test
	public void deviceIdIsPreferredWithPhonePermission() {
		setAndroidId("a1b2c3");
		grantPhoneWithDeviceId("864000000000001");
		assertTrue(PlatformManager.getInstance().hasPhonePermission());
		// With the permission, the device id itself becomes the UDID instead of a UUID of
		// ANDROID_ID.
		assertEquals("864000000000001", Device.getUDIDUnguarded("v"));
		assertEquals("864000000000001|" + uuidOf("a1b2c3") + "|a1b2c3", Device.getIDS());
		// The low half now packs the device id's hashCode shifted up 32 bits, ORed with the
		// hashCode of the text null; the high half is still the ANDROID_ID's hash.
		assertEquals(new UUID("a1b2c3".hashCode(), ((long) "864000000000001".hashCode() << 32) | "null".hashCode()).toString(),
				Device.getASTID("v"));
	}

	@Test
	public void theKnownBadAndroidIdCountsAsMissing() {
		// Device treats this exact ANDROID_ID as absent, so the UDID comes from the MAC address
		// set below.
		setAndroidId("9774d56d682e549c");
		shadowOf(((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
		// This overload takes the activity; the expected UDID is the name UUID of the MAC text.
		assertEquals(uuidOf("aa:bb:cc:dd:ee:ff"), Device.getUDID(activity, "v"));
		// With ANDROID_ID counted as absent, IDS has astdefault in the middle and an empty last
		// part.
		assertEquals("null|astdefault|", Device.getIDS());
	}

	@Test
	public void deviceInfoListsItsFieldsInOrder() {
		// A null ANDROID_ID leads to the same IDS tail as the rejected value in the previous test.
		setAndroidId(null);
		// The -1 limit keeps trailing empty strings, so the empty ANDROID_ID part still exists as
		// fields[9]; the default split would drop it.
		String[] fields = Device.getDeviceInfo().split("\\|", -1);
		assertEquals(Build.MANUFACTURER, fields[0]);
		assertEquals(Build.BRAND, fields[1]);
		assertEquals(Build.MODEL, fields[2]);
		assertEquals(Build.VERSION.RELEASE, fields[3]);
		// Field 6 is two numbers joined by *, such as 480*800.
		assertTrue(fields[6].matches("\\d+\\*\\d+"));
		// Fields 7 to 9 are the IDS string, rejoined here so it can be compared whole.
		assertEquals("null|astdefault|", fields[7] + "|" + fields[8] + "|" + fields[9]);
	}
}
