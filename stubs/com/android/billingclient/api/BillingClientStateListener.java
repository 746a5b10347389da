// Stand-in for the early Google Play Billing Library's BillingClientStateListener (not served by
// Maven Central). See README.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(int resultCode);

    void onBillingServiceDisconnected();
}
