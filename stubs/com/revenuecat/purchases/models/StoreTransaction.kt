// Stand-in for RevenueCat's StoreTransaction (not served by Maven Central). See README.
package com.revenuecat.purchases.models

data class StoreTransaction(val skus: List<String>, val purchaseToken: String)
