// Stand-in for RevenueCat's Purchases (not served by Maven Central): no store behind it, so it
// answers unpaid; only a test's call to setTestPurchases makes it report purchases. See README.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import com.revenuecat.purchases.interfaces.GetStoreProductsCallback
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.StoreTransaction

/** Callbacks are delivered at once, on the calling thread. */
class Purchases private constructor() {

    @Volatile
    private var ownedSkus: Set<String> = emptySet()

    @Volatile
    private var approvesPurchases = false

    /** Setting a listener hands it the current customer info at once. */
    @Volatile
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
        set(value) {
            field = value
            value?.onReceived(customerInfo())
        }

    fun removeUpdatedCustomerInfoListener() {
        updatedCustomerInfoListener = null
    }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo())
    }

    /** Finds what the account owns: nothing, unless a test said otherwise. */
    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        callback.onReceived(customerInfo())
    }

    /** The known products among [skus], in the order asked; unknown ids are left out. */
    fun getNonSubscriptionSkus(skus: List<String>, callback: GetStoreProductsCallback) {
        callback.onReceived(skus.mapNotNull { PRODUCTS[it] })
    }

    /** Fails with PurchaseNotAllowedError (not a user cancel) unless a test approves purchases. */
    fun purchaseProduct(activity: Activity, storeProduct: StoreProduct, callback: PurchaseCallback) {
        if (!approvesPurchases) {
            callback.onError(PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "stand-in store"), false)
            return
        }
        ownedSkus = ownedSkus + storeProduct.sku
        val info = customerInfo()
        callback.onCompleted(StoreTransaction(listOf(storeProduct.sku), "test-" + storeProduct.sku), info)
        updatedCustomerInfoListener?.onReceived(info)
    }

    private fun customerInfo() = CustomerInfo(ownedSkus)

    companion object {
        private val PRODUCTS: Map<String, StoreProduct> = listOf(
            "star1" to 990_000L, "star2" to 1_990_000L, "star3" to 4_990_000L,
            "star4" to 9_990_000L, "star5" to 19_990_000L
        ).associate { (name, micros) ->
            val sku = "com.bellebex.quavovia.iab.$name"
            sku to StoreProduct(sku, Price(String.format(java.util.Locale.ROOT, "€%.2f", micros / 1e6), micros, "EUR"))
        }

        @Volatile
        private var instance: Purchases? = null

        /** Throws until [configure] has run, as the real one does. */
        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        /** Each call starts a new instance that owns nothing. The API key is not checked. */
        @JvmStatic
        fun configure(context: Context, apiKey: String): Purchases = Purchases().also { instance = it }

        /**
         * For tests only; nothing in the app calls it. From now on the configured instance reports
         * [ownedSkus] as bought, and with [approveNewPurchases] purchaseProduct succeeds and adds
         * the product. setTestPurchases(emptySet()) goes back to unpaid.
         */
        @JvmStatic
        @JvmOverloads
        fun setTestPurchases(ownedSkus: Set<String>, approveNewPurchases: Boolean = false) {
            val purchases = sharedInstance
            purchases.ownedSkus = ownedSkus.toSet()
            purchases.approvesPurchases = approveNewPurchases
            purchases.updatedCustomerInfoListener?.onReceived(purchases.customerInfo())
        }
    }
}
