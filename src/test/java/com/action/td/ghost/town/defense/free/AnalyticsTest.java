/*
 * Wraps the Umeng and Adjust static classes in Mockito static mocks that still run the real
 * methods. It verifies the exact calls the activity's analytics entry points make, and that those
 * real calls log no initialisation-order errors.
 */
package com.action.td.ghost.town.defense.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.refEq;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class AnalyticsTest extends GameTest {
	@Before
	public void umengLogsItsErrors() throws Exception {
		// Passing true makes Class.forName run UMGameAgent's static initialisers now, before debug
		// mode is set below.
		Class.forName(UMGameAgent.class.getName(), true, getClass().getClassLoader());
		MobclickAgent.setDebugMode(true);
	}

	private static void assertNoErrorLogged(String tag, String error) {
		// Passes when no line logged under the tag contains the error text, and also when the tag
		// logged nothing at all.
		assertTrue(ShadowLog.getLogsForTag(tag).stream().noneMatch(log -> log.msg.contains(error)));
	}

	@Test
	public void eventsReachUmeng() {
		Context app = activity.getApplicationContext();
		// CALLS_REAL_METHODS keeps the SDK code running while the mock records calls for verify.
		// The try block closes the mock, so later tests see the plain class.
		try (MockedStatic<MobclickAgent> umeng = mockStatic(MobclickAgent.class, CALLS_REAL_METHODS)) {
			activity.CountEvent("enter_shop");
			// Worked example of the event encoding these checks require: "buy,item!tower!count!3"
			// becomes event "buy" with attributes {item=tower, count=3}. In "wave,1500,level!2"
			// the second field 1500 becomes the numeric value and level!2 an attribute.
			activity.CountEvent("buy,item!tower!count!3");
			activity.CalculateEvent("wave,1500,level!2");
			umeng.verify(() -> MobclickAgent.onEvent(app, "enter_shop"));
			// Map.of compares by content, so the order of the pairs inside the event string does
			// not matter.
			umeng.verify(() -> MobclickAgent.onEvent(app, "buy", Map.of("item", "tower", "count", "3")));
			umeng.verify(() -> MobclickAgent.onEventValue(app, "wave", Map.of("level", "2"), 1500));
		}
		assertEquals("rebmhfw8oqun7hcm4owgtun00", AnalyticsConfig.getAppkey(app));
	}

	@Test
	public void levelsReachUmeng() {
		try (MockedStatic<UMGameAgent> umeng = mockStatic(UMGameAgent.class, CALLS_REAL_METHODS)) {
			activity.LevelStart("3");
			activity.LevelEnd("3");
			activity.LevelFail("4");
			umeng.verify(() -> UMGameAgent.startLevel("3"));
			umeng.verify(() -> UMGameAgent.finishLevel("3"));
			umeng.verify(() -> UMGameAgent.failLevel("4"));
		}
		assertNoErrorLogged("MobclickAgent", "should be called before");
	}

	@Test
	public void attributionEventReachesAdjust() {
		try (MockedStatic<Adjust> adjust = mockStatic(Adjust.class, CALLS_REAL_METHODS)) {
			activity.AdjustEvent("abc123");
			// AdjustEvent has no content equality that this check relies on, so refEq matches the
			// argument field by field against a fresh event with the same token.
			adjust.verify(() -> Adjust.trackEvent(refEq(new AdjustEvent("abc123"))));
		}
		assertNoErrorLogged("Adjust", "not initialized");
	}
}
