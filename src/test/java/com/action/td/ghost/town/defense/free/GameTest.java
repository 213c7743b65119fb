/*
 * Base class for the Robolectric tests. Before each test it grants INTERNET, builds the launcher
 * activity through its full start-up lifecycle and drains the main looper. Its helpers drain the
 * looper again and read back the lines logged under tag Unity. sent() keeps only UnitySendMessage
 * lines aimed at SDKInterface and strips that prefix, leaving "Method argument" strings for
 * subclasses to compare.
 */
package com.action.td.ghost.town.defense.free;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityThread;
import android.content.ContextWrapper;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

// Launches the app as Android does and reads what the game's scripts receive from the engine stand-in's log
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class GameTest {
	/**
	 * Kept so tests can drive later lifecycle steps, as LaunchTest does with pause, stop and
	 * destroy.
	 */
	protected ActivityController<UnityPlayerActivity> controller;
	protected UnityPlayerActivity activity;

	@Before
	public void launch() {
		// Android grants the manifest's install-time permissions before the app starts; Robolectric doesn't
		shadowOf(new ContextWrapper(ActivityThread.currentActivityThread().getSystemContext()))
				.grantPermissions(Manifest.permission.INTERNET);
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
		// Runs work the activity posted during start-up, such as setup callbacks, before any test
		// body starts.
		idle();
	}

	protected static void idle() {
		// Runs every task on the paused main looper that is due at the current clock time. Delayed
		// tasks stay queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static List<String> engineLog() {
		// Draining first means answers posted to the main looper have been logged before the log
		// is read.
		idle();
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	protected static List<String> sent() {
		// Example: "UnitySendMessage SDKInterface PurchaseFailed " becomes "PurchaseFailed ". The
		// trailing space of an empty argument is kept, and tests compare it exactly.
		return engineLog().stream().filter(line -> line.startsWith("UnitySendMessage SDKInterface "))
				.map(line -> line.substring("UnitySendMessage SDKInterface ".length())).collect(Collectors.toList());
	}
}
