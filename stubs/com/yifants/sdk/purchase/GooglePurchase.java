// Stand-in for the publisher's billing helper's purchase record (a billing service, not rebuilt).
package com.yifants.sdk.purchase;

public class GooglePurchase {
    private final String purchaseToken;

    public GooglePurchase(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
