// Stand-in for RevenueCat's CustomerInfo (not served by Maven Central): only the purchased
// product ids. See README.
package com.revenuecat.purchases

data class CustomerInfo(val allPurchasedSkus: Set<String>)
