// Stand-in for RevenueCat's listener conversions (not served by Maven Central): lambda forms of
// the Purchases callbacks; Java sees them as ListenerConversionsKt. See README.
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

private val ON_ERROR_STUB: (PurchasesError) -> Unit = {}

fun Purchases.getCustomerInfoWith(
    onError: (PurchasesError) -> Unit = ON_ERROR_STUB,
    onSuccess: (CustomerInfo) -> Unit
) {
    getCustomerInfo(customerInfoCallback(onError, onSuccess))
}

fun Purchases.restorePurchasesWith(
    onError: (PurchasesError) -> Unit = ON_ERROR_STUB,
    onSuccess: (CustomerInfo) -> Unit
) {
    restorePurchases(customerInfoCallback(onError, onSuccess))
}

private fun customerInfoCallback(onError: (PurchasesError) -> Unit, onSuccess: (CustomerInfo) -> Unit) =
    object : ReceiveCustomerInfoCallback {
        override fun onReceived(customerInfo: CustomerInfo) = onSuccess(customerInfo)
        override fun onError(error: PurchasesError) = onError(error)
    }
