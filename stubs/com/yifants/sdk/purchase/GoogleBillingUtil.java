// Stand-in for the publisher's Google Play Billing helper (billing, not rebuilt): a store selling the catalogue
// store_catalogue.properties. Unpaid unless a test calls setPaid(true). It answers later, on the main looper.
package com.yifants.sdk.purchase;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

public class GoogleBillingUtil {
    private static final GoogleBillingUtil INSTANCE = new GoogleBillingUtil();
    private static boolean paid;

    final List<Purchase> made = new ArrayList<>();
    private final List<Purchase> owned = new ArrayList<>();
    private String[] inAppSkus = new String[0];
    private boolean autoConsume;
    private boolean connected;
    private OnStartSetupFinishedListener setupListener;
    private OnQueryFinishedListener queryListener;
    private OnQueryUnConsumeOrderListener unConsumeListener;
    private OnPurchaseFinishedListener purchaseListener;
    private OnConsumeFinishedListener consumeListener;
    private OnQueryHistoryQurchaseListener historyListener;

    public static GoogleBillingUtil getInstance() {
        return INSTANCE;
    }

    public static void setPaid(boolean userPays) {
        paid = userPays;
    }

    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public GoogleBillingUtil setDebugAble(boolean debug) {
        return this;
    }

    public GoogleBillingUtil setInAppSKUS(String[] skus) {
        inAppSkus = skus;
        return this;
    }

    public GoogleBillingUtil setSubsSKUS(String[] skus) {
        return this;
    }

    public GoogleBillingUtil setAutoConsumeAsync(boolean auto) {
        autoConsume = auto;
        return this;
    }

    public GoogleBillingUtil setOnStartSetupFinishedListener(OnStartSetupFinishedListener listener) {
        setupListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryFinishedListener(OnQueryFinishedListener listener) {
        queryListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryUnConsumeOrderListener(OnQueryUnConsumeOrderListener listener) {
        unConsumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnPurchaseFinishedListener(OnPurchaseFinishedListener listener) {
        purchaseListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnConsumeFinishedListener(OnConsumeFinishedListener listener) {
        consumeListener = listener;
        return this;
    }

    public GoogleBillingUtil setOnQueryHistoryQurchaseListener(OnQueryHistoryQurchaseListener listener) {
        historyListener = listener;
        return this;
    }

    public GoogleBillingUtil build(Activity activity) {
        connected = false;
        later(() -> {
            connected = true;
            setupListener.onSetupSuccess();
        });
        return this;
    }

    public void queryInventoryInApp() {
        if (!connected) {
            later(() -> queryListener.onQueryError());
            return;
        }
        ResourceBundle catalogue = ResourceBundle.getBundle("com.yifants.sdk.purchase.store_catalogue");
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : inAppSkus) {
            if (catalogue.containsKey(sku)) {
                String[] priceAndCurrency = catalogue.getString(sku).split(" ");
                details.add(new SkuDetails(sku, priceAndCurrency[0], priceAndCurrency[1]));
            }
        }
        later(() -> queryListener.onQuerySuccess("inapp", details));
    }

    public void purchaseInApp(Activity activity, String sku) {
        for (Purchase purchase : owned) {
            if (purchase.getSku().equals(sku)) {
                later(() -> purchaseListener.onPurchaseFail(7, null));
                return;
            }
        }
        if (!paid) {
            later(() -> purchaseListener.onPurchaseFail(1, null));
            return;
        }
        Purchase purchase = new Purchase(sku, UUID.randomUUID().toString());
        made.add(purchase);
        owned.add(purchase);
        later(() -> {
            purchaseListener.onPurchaseSuccess(0, Collections.singletonList(purchase));
            if (autoConsume) {
                consumeAsync(purchase.getPurchaseToken());
            }
        });
    }

    public void queryUnConsumeOrders(Context context) {
        List<GooglePurchase> orders = new ArrayList<>();
        for (Purchase purchase : owned) {
            orders.add(new GooglePurchase(purchase.getPurchaseToken()));
        }
        later(() -> unConsumeListener.onQueryUnConsumeSuccess(0, orders));
    }

    public void queryHistoryInApp() {
        List<Purchase> history = new ArrayList<>(made);
        later(() -> historyListener.onPurchaseHistoryResponse("inapp", 0, history));
    }

    public void consumeAsync(String purchaseToken) {
        boolean wasOwned = owned.removeIf(purchase -> purchase.getPurchaseToken().equals(purchaseToken));
        later(() -> {
            if (wasOwned) {
                consumeListener.onConsumeSuccess(purchaseToken);
            } else {
                consumeListener.onConsumeFail(8, "item not owned");
            }
        });
    }

    public interface OnStartSetupFinishedListener {
        void onSetupSuccess();

        void onSetupFail(int resCode);

        void onSetupError();
    }

    public interface OnQueryFinishedListener {
        void onQuerySuccess(String type, List<SkuDetails> list);

        void onQueryFail(int resCode, String type, List<SkuDetails> list);

        void onQueryError();
    }

    public interface OnQueryUnConsumeOrderListener {
        void onQueryUnConsumeSuccess(int resCode, List<GooglePurchase> unConsumeOrders);

        void onQueryUnConsumeFail(int resCode, String type);
    }

    public interface OnPurchaseFinishedListener {
        void onPurchaseSuccess(int resCode, List<Purchase> purchases);

        void onPurchaseFail(int resCode, List<Purchase> purchases);

        void onPurchaseError();
    }

    public interface OnConsumeFinishedListener {
        void onConsumeSuccess(String consumeToken);

        void onConsumeFail(int resCode, String msg);
    }

    public interface OnQueryHistoryQurchaseListener {
        void onPurchaseHistoryResponse(String type, int resCode, List<Purchase> purchases);
    }
}
