/*
 * Stand-in for Play Billing 1.x BillingFlowParams (com.android.billingclient.api; the 1.x API is
 * not served by any registry): the SKU and type a purchase flow is for.
 */
package com.android.billingclient.api;

public class BillingFlowParams {

    private String sku;
    private String skuType;

    private BillingFlowParams() {
    }

    public String getSku() {
        return sku;
    }

    public String getSkuType() {
        return skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String sku;
        private String skuType;

        private Builder() {
        }

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String type) {
            this.skuType = type;
            return this;
        }

        public BillingFlowParams build() {
            BillingFlowParams params = new BillingFlowParams();
            params.sku = sku;
            params.skuType = skuType;
            return params;
        }
    }
}
