@file:JvmName("CursorUtil")

package app.device2

import app.billing.BillingProducts
import com.revenuecat.purchases.CustomerInfo

private val productIds: List<*> = BillingProducts().productIds

/**
 * The one "pro" rule: the customer has purchased any of the app's products
 * (BillingProducts.productIds, com.bellebex.quavovia.iab.star1..5).
 */
fun CustomerInfo.isProUser(): Boolean = allPurchasedSkus.any { it in productIds }
