/*
 * Walks the app's start the way a device would. Each started intent that has a component is built
 * into its activity, and the main looper then runs for a second. The walk stops at an intent
 * without a component or when none is queued. The screen printed at the end is the latest dialog
 * if it is showing, otherwise the last activity, with its visible views printed depth first.
 */
package com.veldavia.gcld.guopan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start: Robolectric is the app's host here. This launches LoadActivity as Android's launcher
 * would, runs the main looper, starts each activity of the app's that it asks for, and prints what
 * the screen then shows and the app's log. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void launch() throws Exception {
		// Sends Robolectric's log to standard output, so the app's log prints alongside the
		// screen.
		ShadowLog.stream = System.out;
		// An explicit component plus MAIN and LAUNCHER is what the home screen sends.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClassName("com.veldavia.gcld.guopan", LoadActivity.class.getName());
		Activity activity = Robolectric.buildActivity(LoadActivity.class, intent).setup().get();
		// A second of main-looper time runs delayed work, such as LoadActivity's 500 ms game
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			System.out.println("started: " + next);
			// An intent with no component, such as a link or settings intent, names no app class
			// to build, so the walk ends here on the current activity.
			if (next.getComponent() == null) {
				break;
			}
			// asSubclass throws ClassCastException if the named class is not an Activity.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The latest dialog may already be dismissed, so only a showing one is printed in place of
		// the activity.
		boolean dialogShowing = dialog != null && dialog.isShowing();
		System.out.println("screen: " + activity.getClass().getSimpleName() + (dialogShowing ? " with " + dialog.getClass().getSimpleName() : ""));
		print(dialogShowing ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView());
		if (ShadowToast.getLatestToast() != null) {
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view) {
		// Hidden or gone views are skipped along with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A TextView, and so also a Button, prints its text; an empty one falls to the next branch
		// and prints just its class name.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		} else if (!(view instanceof ViewGroup)) {
			System.out.println("  " + view.getClass().getSimpleName());
		}
		// A ViewGroup prints no line of its own, only its visible children.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
