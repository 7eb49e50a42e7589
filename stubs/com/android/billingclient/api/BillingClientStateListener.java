// Stand-in for Google Play Billing, which no registry here serves: only what the app calls. See README.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
