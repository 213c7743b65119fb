/*
 * Drives the activity's ad and exit entry points and compares the messages it sends to the game's
 * SDKInterface object. It checks that a rewarded video reports availability and completion, that
 * an online parameter is answered or fails, and that the back button's dialog keeps the game on No
 * and finishes it on Yes.
 */
package com.action.td.ghost.town.defense.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class AdTest extends GameTest {
	@Test
	public void rewardedVideoIsShownAndCompleted() {
		activity.HasVideo("");
		activity.ShowVideoAd("main");
		// The completion message is posted to the main looper, and sent() drains that looper
		// first, so both answers are in the log by this point.
		assertEquals(Arrays.asList("OnHasVideoResult true", "OnVideoCompleted true"), sent());
	}

	@Test
	public void onlineParameterIsAnsweredOrFails() {
		activity.getOnlineParam("video_reward_coins");
		activity.getOnlineParam("no_such_key");
		assertEquals(Arrays.asList("GetOnlineParamOK 50", "GetOnlineParamFailed result is null or empty"), sent());
	}

	@Test
	public void backButtonAsksBeforeExiting() {
		activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The click's effect may be posted rather than run at once, so the looper is drained
		// before isFinishing is read.
		idle();
		assertFalse(activity.isFinishing());

		activity.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}
}
