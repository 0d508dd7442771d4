/*
 * Stand-in for Play Billing 1.x BillingClientStateListener (com.android.billingclient.api; the
 * 1.x API is not served by any registry).
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
