// Stand-in for RevenueCat's StoreProduct and Price (not served by Maven Central): the id and the
// price of one product. See README.
package com.revenuecat.purchases.models

data class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

data class StoreProduct(val sku: String, val price: Price)
