// Stand-in for the early Google Play Billing Library's ConsumeResponseListener (not served by
// Maven Central). See README.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(String purchaseToken, int resultCode);
}
