/*
 * Exercises the activity's in-app purchase entry points against the billing classes on the test
 * class path, reading the answers sent to SDKInterface. Four cases are covered: the price list
 * first from the store and then from a cache, failure before the store connects, a purchase
 * refused while unpaid and granted once paid, and a purchase still owned because it was never
 * consumed.
 */
package com.action.td.ghost.town.defense.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yifants.sdk.purchase.GoogleBillingUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingTest extends GameTest {
	@After
	public void unpaid() {
		// The paid flag is static and outlives a test, so it is cleared after each one to keep
		// later tests unpaid.
		GoogleBillingUtil.setPaid(false);
	}

	@Test
	public void priceListComesFromTheStoreThenFromTheCache() {
		activity.GetIabInfo("");
		idle();
		activity.GetIabInfo("");
		// The looper is already idle after the second request, so that answer needed no posted
		// store work. This shows it came from a cache.
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		List<String> answers = sent();
		// Answer format: sku!price pairs joined by commas, with the currency code last, e.g.
		// "g7_tgaa011609002.coins1.99!$0.99,...,USD".
		assertTrue(answers.get(0).startsWith("GetIapInfoOK g7_tgaa011609002.coins1.99!$0.99,g7_tgaa011609002.coins2.399!$3.99,"));
		assertTrue(answers.get(0).endsWith(".lottery.99!$0.99,USD"));
		assertEquals(Arrays.asList(answers.get(0), answers.get(0)), answers);
	}

	@Test
	public void priceListFailsBeforeTheStoreIsConnected() {
		// This second activity is only created and its looper is not drained first, so its store
		// setup has not completed when the price list is asked for.
		Robolectric.buildActivity(UnityPlayerActivity.class).create().get().GetIabInfo("");
		assertEquals(Collections.singletonList("GetIapInfoFailed "), sent());
	}

	@Test
	public void purchaseFailsUnpaidAndSucceedsPaid() {
		activity.Purchase("g7_tgaa011609002.coins1.99");
		idle();
		GoogleBillingUtil.setPaid(true);
		activity.Purchase("g7_tgaa011609002.coins1.99");
		// The first, unpaid attempt gives "PurchaseFailed " with an empty argument. The paid one
		// names the item as the game knows it, coin99, not the store SKU.
		assertEquals(Arrays.asList("PurchaseFailed ", "PurchaseOk coin99"), sent());
	}

	@Test
	public void ownedUnconsumedPurchaseIsRestored() {
		GoogleBillingUtil.setPaid(true);
		// With auto-consume off, the gift stays owned after the first purchase. For two attempts
		// the test expects exactly one "PurchaseOk Gift" and no failure message.
		GoogleBillingUtil.getInstance().setAutoConsumeAsync(false);
		activity.Purchase("g7_tgaa011609002.gift.199");
		idle();
		activity.Purchase("g7_tgaa011609002.gift.199");
		assertEquals(Collections.singletonList("PurchaseOk Gift"), sent());
	}
}
