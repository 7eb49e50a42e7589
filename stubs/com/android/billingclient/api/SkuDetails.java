// Stand-in for Google Play Billing, which no registry here serves: only what the app calls. See README.
package com.android.billingclient.api;

public class SkuDetails {

    final String sku;
    final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
