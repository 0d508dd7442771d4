/*
 * Stand-in for Play Billing 1.x SkuDetails (com.android.billingclient.api; the 1.x API is not
 * served by any registry): a product's details, read from its JSON.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final String originalJson;
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }

    public String getDescription() {
        return parsedJson.optString("description");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
