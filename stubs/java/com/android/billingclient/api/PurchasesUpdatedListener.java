/*
 * Stand-in for Play Billing 1.x PurchasesUpdatedListener (com.android.billingclient.api; the 1.x
 * API is not served by any registry).
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
