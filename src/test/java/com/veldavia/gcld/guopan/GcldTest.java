/*
 * One start of the game activity must do all of the following within setup(): leave
 * LuaGLSurfaceView as the first content child, set FLAG_KEEP_SCREEN_ON on the window, register the
 * activity with PlatformManager, record version 1.0.0 in ChannelManager and complete a channel
 * login.
 */
package com.veldavia.gcld.guopan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.veldavia.common.platform.PlatformManager;
import com.veldavia.gcld.channel.ChannelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GcldTest {

	@Test
	public void gameStartShowsSurfaceKeepsScreenOnAndSignsIn() {
		gcld activity = Robolectric.buildActivity(gcld.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		// A non-zero result after masking means the keep-screen-on bit is set among the window
		// flags.
		assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		assertSame(activity, PlatformManager.getInstance().getActivity());
		assertEquals("1.0.0", ChannelManager.getInstance().getVersion());
		// The login callback is logged before setup returns, so no looper idling is needed to see
		// it.
		assertTrue(ShadowLog.getLogsForTag("channel-guopan").stream().anyMatch(l -> l.msg.equals("登录回调:登录成功")));
	}
}
