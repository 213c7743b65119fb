/*
 * Checks that the launcher intent resolves to UnityPlayerActivity and that the application is
 * GameApplication. It also checks that the engine view is the content's first child and that
 * lifecycle, memory, input, configuration and focus calls are forwarded to it in order. Finally it
 * checks that GetSignature returns the first signature the package manager lists.
 */
package com.action.td.ghost.town.defense.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.Signature;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;

import java.util.Arrays;

public class LaunchTest extends GameTest {
	@Test
	public void launchesTheEngineAndFollowsTheLifecycle() {
		assertEquals(UnityPlayerActivity.class.getName(), activity.getPackageManager()
				.getLaunchIntentForPackage(activity.getPackageName()).getComponent().getClassName());
		assertTrue(activity.getApplication() instanceof GameApplication);
		assertSame(activity.mUnityPlayer, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		activity.onLowMemory();
		// The expected log holds a second lowMemory for this trim level, so the activity must
		// forward it as a low-memory call.
		activity.onTrimMemory(15);
		controller.pause().stop().destroy();
		// The whole log is compared in order, so any extra or reordered call forwarded to the
		// engine fails this test.
		assertEquals(Arrays.asList("created", "start", "resume", "lowMemory", "lowMemory", "pause", "stop", "destroy"),
				engineLog());
	}

	@Test
	public void handsInputAndWindowChangesToTheEngine() {
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE)));
		// This constructor builds a key event carrying the characters "ab" rather than a key code,
		// and it must be forwarded too.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
		assertTrue(activity.onTouchEvent(touch));
		assertTrue(activity.onGenericMotionEvent(touch));
		activity.onConfigurationChanged(new Configuration());
		activity.onWindowFocusChanged(false);
		// Two key events plus the same touch sent as a touch and as a generic motion give 4
		// injectEvent lines.
		assertEquals(4, engineLog().stream().filter(line -> line.startsWith("injectEvent")).count());
		// A fresh Configuration is compared through its text, so it matches the one passed above.
		assertTrue(engineLog().containsAll(Arrays.asList("configurationChanged " + new Configuration(), "windowFocusChanged false")));
	}

	@Test
	public void getSignatureReturnsTheInstalledPackagesFirstSignature() {
		Signature signature = new Signature(new byte[] {1, 2, 3});
		// Replaces the signatures on the package info the package manager returns. The assertion
		// shows GetSignature takes index 0 of two.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] {signature, new Signature(new byte[] {4})};
		assertEquals(signature, activity.GetSignature());
	}
}
