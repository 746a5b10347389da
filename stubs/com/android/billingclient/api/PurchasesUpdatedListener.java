// Stand-in for the early Google Play Billing Library's PurchasesUpdatedListener (not served by
// Maven Central). See README.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
