// Stand-in for Google Play Billing, which no registry here serves: only what the app calls. See README.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Answers its listeners on the main thread after the call has returned, as the real service does.
 * It answers unpaid: nothing is owned and a billing flow buys nothing, until a test calls
 * {@link #buyOnNextFlow}. What is bought stays owned while the app that bought it runs.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String SUBS = "subs";
    }

    /**
     * This stub gives every SKU one fixed price; the real library returns the price set for each
     * product.
     */
    private static final String PRICE = "$4.99";

    private static Context storeApp;
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean buyNextFlow;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        store(context);
        this.listener = listener;
    }

    private static void store(Context context) {
        // A different application context empties the owned list and clears the buy flag, so each
        // Robolectric test starts unpaid; the real library keeps purchases with the user's
        // account.
        if (storeApp != context.getApplicationContext()) {
            storeApp = context.getApplicationContext();
            owned.clear();
            buyNextFlow = false;
        }
    }

    /** For tests alone: the next billing flow in this app buys its SKU. */
    public static void buyOnNextFlow(Context context) {
        store(context);
        buyNextFlow = true;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup here always succeeds and the disconnect callback is never called, unlike the real
        // client.
        main.post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.type.equals(skuType)) {
                list.add(purchase);
            }
        }
        return new Purchase.PurchasesResult(list);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            list.add(new SkuDetails(sku, params.type, PRICE));
        }
        main.post(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), list));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = params.skuDetails;
        if (buyNextFlow) {
            buyNextFlow = false;
            Purchase purchase = new Purchase(details.sku, details.type, UUID.randomUUID().toString());
            owned.add(purchase);
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                    Collections.singletonList(purchase)));
        } else {
            main.post(() -> listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null));
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        main.post(() -> ackListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
}
