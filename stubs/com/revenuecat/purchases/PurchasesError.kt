// Stand-in for RevenueCat's PurchasesError and PurchasesErrorCode (not served by Maven Central).
// See README.
package com.revenuecat.purchases

enum class PurchasesErrorCode(val code: Int, val description: String) {
    PurchaseNotAllowedError(3, "The device or user is not allowed to make the purchase.")
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String = code.description

    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}
