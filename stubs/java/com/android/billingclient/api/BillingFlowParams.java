/*
 * Stand-in for Play Billing 1.x BillingFlowParams (com.android.billingclient.api; the 1.x API is
 * not served by any registry): what a purchase flow is for. The stand-in's flow is cancelled
 * whatever it is for, so the SKU and type are not kept.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    private BillingFlowParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private Builder() {
        }

        public Builder setSku(String sku) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams();
        }
    }
}
