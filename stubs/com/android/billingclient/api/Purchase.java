// Stand-in for the early Google Play Billing Library's Purchase (not served by Maven Central): made
// only for products a test marked as bought; its signature is not a real one. See README.
package com.android.billingclient.api;

import java.util.List;

public final class Purchase {
    private static final String TOKEN_PREFIX = "test-token:";
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    static String skuOfToken(String purchaseToken) {
        return purchaseToken != null && purchaseToken.startsWith(TOKEN_PREFIX)
                ? purchaseToken.substring(TOKEN_PREFIX.length()) : null;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return TOKEN_PREFIX + sku;
    }

    public String getOriginalJson() {
        return "{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + getPurchaseToken() + "\"}";
    }

    /** Not a Play signature: verifying it against the app's key fails. */
    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + getOriginalJson();
    }

    public static final class PurchasesResult {
        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
