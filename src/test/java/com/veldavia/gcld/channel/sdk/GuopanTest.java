/*
 * Drives the Guopan channel through ChannelManager, using Robolectric's toasts and logs as the
 * observed output. The tests check that each channel call reaches the SDK, that pay builds the
 * SDK's payment object from the JSON args, and that every pay result code maps to its toast text.
 * The SDK classes on the test classpath answer every buy with code 4, so a pay always ends in the
 * 用户取消 toast.
 */
package com.veldavia.gcld.channel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.tencent.bugly.crashreport.CrashReport;
import com.veldavia.gcld.channel.ChannelManager;
import com.veldavia.gcld.guopan.gcld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GuopanTest {
	private final ChannelManager channel = ChannelManager.getInstance();
	private gcld activity;

	@Before
	public void startGame() {
		// Building the game activity already signs in once through the channel, and the login
		// count below includes that sign-in.
		activity = Robolectric.buildActivity(gcld.class).setup().get();
	}

	private Guopan sdk() {
		// Reads the private channelSdk field by name; a value that is not a Guopan fails with
		// ClassCastException at this return.
		return ReflectionHelpers.getField(channel, "channelSdk");
	}

	private long logged(String message) {
		// Counts the log lines under the channel-guopan tag whose message is exactly the given
		// text.
		return ShadowLog.getLogsForTag("channel-guopan").stream().filter(l -> l.msg.equals(message)).count();
	}

	@Test
	public void channelCallsReachTheSdk() {
		channel.pay("u5", "p7", "name", "s1", "{\"money\":650,\"orderId\":\"o9\",\"gold\":65,\"itemId\":\"i2\"}");
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());

		channel.logout();
		// Logout raises the SDK's logout event, which is logged once. The login callback is then
		// expected twice in all, the start-up one included.
		assertEquals(1, logged("sdk登出回调:登录成功"));
		assertEquals(2, logged("登录回调:登录成功"));

		channel.updatePlayerInfo("u5", "p7", "10", "name", "s1");
		// updatePlayerInfo also hands the uid to Bugly as the crash report user id.
		assertEquals("u5", CrashReport.getUserId());
		assertEquals(1, logged("上报数据回调:成功"));
	}

	@Test
	public void payBuildsThePaymentFromTheArgs() {
		channel.pay("u5", "p7", "name", "s1", "{\"money\":650,\"orderId\":\"o9\",\"gold\":65,\"itemId\":\"i2\"}");
		GPSDKGamePayment payment = ReflectionHelpers.getField(sdk(), "payParam");
		// A money value of 650 gives a price of 6, so the amount is scaled by 1/100 and cut to a
		// whole number.
		assertEquals(6f, payment.mItemPrice, 0f);
		// mReserved joins server, order, item, uid and player id with underscores: s1_o9_i2_u5_p7.
		assertEquals("s1_o9_i2_u5_p7", payment.mReserved);
		// The item name is the gold count followed by 金币, and the server name is the server id
		// followed by 服.
		assertEquals("65金币", payment.mItemName);
		assertEquals("s1服", payment.mServerName);
		// The payment carries the running game activity, the same instance that setup returned.
		assertSame(activity, payment.mCurrentActivity);
	}

	@Test
	public void payWithAFieldMissingStillReachesTheSdkWithTheRestUnset() {
		channel.pay("u5", "p7", "name", "s1", "{\"money\":650,\"orderId\":\"o9\"}");
		GPSDKGamePayment payment = ReflectionHelpers.getField(sdk(), "payParam");
		// Without gold and itemId, the fields built from them stay null, yet buy is still called,
		// as the toast shows.
		assertNull(payment.mItemName);
		assertNull(payment.mSerialNumber);
		assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payResultCodesMapToTheirMessages() {
		// Each row pairs a result code with the exact toast text that showPayResult must give.
		Object[][] table = {
				{ 0, "succ" }, { 4, "用户取消" }, { -1, "无登陆" }, { 1, "用户被限制" }, { 2, "余额不足" },
				{ -2, "参数错误" }, { 5, "服务器错误" }, { 6, "后台正在轮循购买" }, { 7, "后台购买成功" },
				{ 8, "后台购买超时" }, { 3, "该订单已经完成" }, { 9, "登录态失效" }, { 1000, "其他错误" } };
		for (Object[] row : table) {
			GPPayResult result = new GPPayResult();
			result.mErrCode = (Integer) row[0];
			// Calls showPayResult directly, so these codes need no buy call.
			sdk().showPayResult(result);
			assertEquals("code " + row[0], row[1], ShadowToast.getTextOfLatestToast());
		}
		GPPayResult unknown = new GPPayResult();
		unknown.mErrCode = 42;
		sdk().showPayResult(unknown);
		// A code outside the table shows fail plus the result's toString. The expected text is
		// built the same way, so it matches whatever toString gives.
		assertEquals("fail " + unknown, ShadowToast.getTextOfLatestToast());
	}
}
