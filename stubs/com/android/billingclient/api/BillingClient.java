// Stand-in for the early Google Play Billing Library's BillingClient (not served by Maven
// Central): no store behind it, so it answers unpaid; only a test's call to setTestPurchases makes
// it report or approve purchases. See README.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Results of the asynchronous calls arrive later on the main thread, as from the real service. */
public final class BillingClient {
    private static final Map<String, String> PRICES = new LinkedHashMap<>();

    static {
        PRICES.put("com.bellebex.quavovia.iab.star1", "€0.99");
        PRICES.put("com.bellebex.quavovia.iab.star2", "€1.99");
        PRICES.put("com.bellebex.quavovia.iab.star3", "€4.99");
        PRICES.put("com.bellebex.quavovia.iab.star4", "€9.99");
        PRICES.put("com.bellebex.quavovia.iab.star5", "€19.99");
    }

    private static final Set<String> ownedSkus = new LinkedHashSet<>();
    private static boolean approvesPurchases;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only; nothing in the app calls it. From now on queryPurchases reports ownedSkus, and
     * with approveNewPurchases a billing flow succeeds and adds the product. Static: a test that
     * sets it resets it with setTestPurchases(emptySet(), false).
     */
    public static synchronized void setTestPurchases(Set<String> ownedSkus, boolean approveNewPurchases) {
        BillingClient.ownedSkus.clear();
        BillingClient.ownedSkus.addAll(ownedSkus);
        approvesPurchases = approveNewPurchases;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        mainHandler.post(() -> stateListener.onBillingSetupFinished(BillingResponse.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(String skuType, List<String> skuList, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : skuList) {
            if (PRICES.containsKey(sku)) {
                details.add(new SkuDetails(sku, PRICES.get(sku)));
            }
        }
        SkuDetails.SkuDetailsResult result = new SkuDetails.SkuDetailsResult(BillingResponse.OK, details);
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(result));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (String sku : ownedSkus) {
                purchases.add(new Purchase(sku));
            }
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, purchases);
    }

    /** Returns BILLING_UNAVAILABLE and tells the listener the same, unless a test approves purchases. */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean approved;
        synchronized (BillingClient.class) {
            approved = approvesPurchases && PRICES.containsKey(params.getSku());
            if (approved) {
                ownedSkus.add(params.getSku());
            }
        }
        if (approved) {
            List<Purchase> bought = Collections.singletonList(new Purchase(params.getSku()));
            mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.OK, bought));
            return BillingResponse.OK;
        }
        mainHandler.post(() -> listener.onPurchasesUpdated(BillingResponse.BILLING_UNAVAILABLE, null));
        return BillingResponse.BILLING_UNAVAILABLE;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean owned;
        synchronized (BillingClient.class) {
            owned = ownedSkus.remove(Purchase.skuOfToken(purchaseToken));
        }
        int code = owned ? BillingResponse.OK : BillingResponse.ITEM_NOT_OWNED;
        mainHandler.post(() -> consumeListener.onConsumeResponse(purchaseToken, code));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponse {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponse() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
