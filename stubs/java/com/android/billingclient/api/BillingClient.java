/*
 * Stand-in for Play Billing 1.x BillingClient (com.android.billingclient.api; billing 4.0 is
 * served but lacks these 1.x calls, and 1.x is not served by any registry).
 * It answers as a Play Store for a user who has bought nothing: the connection sets up (OK), the
 * purchase query answers OK with no purchases, the SKU query answers the catalogue below, and a
 * purchase flow opens and is cancelled by the user (USER_CANCELED to the PurchasesUpdatedListener).
 * Nothing in it can make a purchase. Callbacks run on the main thread, as with the real client.
 * Like the real 1.x client, a client once ended cannot connect again (DEVELOPER_ERROR).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class BillingClient {

    /** Product types. */
    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /** Response codes of the Play Billing API. */
    public static final class BillingResponse {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;

        private BillingResponse() {
        }
    }

    /** The stand-in store's catalogue: the app's one in-app product. */
    private static final String[] CATALOGUE = {
            "{\"productId\":\"pro\",\"type\":\"inapp\",\"price\":\"\",\"title\":\"Snapmod Pro\","
                    + "\"description\":\"Unlocks the premium features.\"}"
    };

    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 1;
    private static final int CLOSED = 2;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile int state = DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private boolean isReady() {
        return state == CONNECTED;
    }

    public void startConnection(final BillingClientStateListener listener) {
        if (state == CONNECTED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
            return;
        }
        if (state == CLOSED) {
            mainHandler.post(() -> listener.onBillingSetupFinished(BillingResponse.DEVELOPER_ERROR));
            return;
        }
        state = CONNECTED;
        mainHandler.post(() -> listener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        state = CLOSED;
    }

    /** The user's purchases of the type: none. */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<Purchase>());
    }

    /** Answers, on the main thread, the catalogue entries among the asked SKUs of the asked type. */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!isReady()) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        List<String> skus = params.getSkusList() == null ? Collections.<String>emptyList() : params.getSkusList();
        for (String json : CATALOGUE) {
            try {
                SkuDetails details = new SkuDetails(json);
                if (skus.contains(details.getSku()) && details.getType().equals(params.getSkuType())) {
                    found.add(details);
                }
            } catch (JSONException e) {
                // The catalogue is fixed and well formed.
                throw new IllegalStateException(e);
            }
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(BillingResponse.OK, found));
    }

    /**
     * Opens the purchase flow: it answers OK (the flow was shown); the user then cancels, which
     * reaches the PurchasesUpdatedListener as USER_CANCELED with no purchases. Not connected, it
     * answers SERVICE_DISCONNECTED, to the listener too.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        final int result;
        final int update;
        if (!isReady()) {
            result = BillingResponse.SERVICE_DISCONNECTED;
            update = BillingResponse.SERVICE_DISCONNECTED;
        } else {
            result = BillingResponse.OK;
            update = BillingResponse.USER_CANCELED;
        }
        if (purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(update, null));
        }
        return result;
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
