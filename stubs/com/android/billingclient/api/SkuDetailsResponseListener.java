// Stand-in for the early Google Play Billing Library's SkuDetailsResponseListener (not served by
// Maven Central). See README.
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(SkuDetails.SkuDetailsResult result);
}
