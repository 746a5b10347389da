package app.billing

import com.revenuecat.purchases.CustomerInfo
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * BillingProducts.fetchCustomerInfo in the form Kotlin callers use: a suspend call on the instance.
 */
suspend fun BillingProducts.fetchCustomerInfo(): CustomerInfo =
    suspendCoroutineUninterceptedOrReturn { BillingProducts.fetchCustomerInfo(it) }
