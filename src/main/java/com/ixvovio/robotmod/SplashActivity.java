/*
 * Start screen that routes on existing subscriptions. Once the BillingClient connects, it queries
 * owned subscriptions and opens the main screen for a purchased entry with the shared product id,
 * or the paywall otherwise. Both routes finish this activity. The purchase listener is empty
 * because no purchase flow starts here.
 */
package com.ixvovio.robotmod;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

    BillingClient billingClient;
    String SKU_ID = "access_for_rich";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PurchasesUpdatedListener mListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

            }
        };

        billingClient = BillingClient.newBuilder(SplashActivity.this)
                .enablePendingPurchases()
                .setListener(mListener)
                .build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // If setup does not report OK, neither route is taken and this screen stays shown.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // queryPurchases returns the cached purchase list synchronously, so the result
                    // is used right away.
                    List<Purchase> purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
                    if (purchases != null && !purchases.isEmpty()) {
                        // Each matching purchased entry calls payComplete. payFail is called when
                        // the loop reaches the last entry and that entry does not match.
                        for (int i = 0; i<purchases.size();i++) {
                            if (purchases.get(i).getSku().equals(SKU_ID)
                                    && purchases.get(i).getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                payComplete();
                            } else if (i == purchases.size()-1) {
                                payFail();
                            }
                        }
                    } else {
                        // An empty or missing purchase list sends the user to the paywall.
                        payFail();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });


    }

    /**
     * Finishing after the start keeps Back from returning to the splash.
     */
    public void payComplete() {
        startActivity(new Intent(SplashActivity.this, NMActivity.class));
        finish();
    }

    public void payFail() {
        startActivity(new Intent(SplashActivity.this, PayActivity.class));
        finish();
    }
}
