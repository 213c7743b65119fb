// Stand-in for the publisher's purchase verification (a billing service, not rebuilt): a purchase
// verifies when the store stand-in (GoogleBillingUtil) issued it. Every answer comes later, on the main looper.
package com.yifants.sdk.purchase;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.List;

public class VerifyPurchaseUtil {
    private static final VerifyPurchaseUtil INSTANCE = new VerifyPurchaseUtil();
    private OnVerifyPurchaseListener listener;

    public static VerifyPurchaseUtil getInstance() {
        return INSTANCE;
    }

    public VerifyPurchaseUtil setMaxVerifyTime(int times) {
        return this;
    }

    public VerifyPurchaseUtil setOnVerifyPurchaseListener(OnVerifyPurchaseListener listener) {
        this.listener = listener;
        return this;
    }

    public VerifyPurchaseUtil build(Activity activity) {
        return this;
    }

    public void verifyPurchase(int resCode, List<Purchase> purchases) {
        if (purchases == null) {
            return;
        }
        for (Purchase purchase : purchases) {
            GooglePurchase record = new GooglePurchase(purchase.getPurchaseToken());
            boolean issued = GoogleBillingUtil.getInstance().made.contains(purchase);
            GoogleBillingUtil.later(() -> {
                if (issued) {
                    listener.onVerifyFinish(record);
                } else {
                    listener.onVerifyError(resCode, record);
                }
            });
        }
    }

    public interface OnVerifyPurchaseListener {
        void onVerifyFinish(GooglePurchase purchase);

        void onVerifyError(int code, GooglePurchase purchase);
    }
}
