/*
 * Buys the product the user picked. It reads the loaded products from the current screen state,
 * maps the 1-based skuIndex onto the repository's product ids and finds the matching StoreProduct.
 * If a product is found, it suspends on the purchase call and hands the returned CustomerInfo to
 * DonationViewModel.postCustomerInfo; if not, it posts an error message to the status stream.
 */
package app.device2

import android.app.Activity
import app.billing.PurchaseResultCallback
import com.bellebex.quavovia.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.StoreProduct
import com.bellebex.quavovia.data.model.FlowEvent
import kotlinx.coroutines.suspendCancellableCoroutine

class PurchaseProductAction(
    private val model: DonationViewModel,
    private val skuIndex: Int,
    private val activity: Activity
) : suspend () -> Unit {
    override suspend fun invoke() {
        val data = (model.stateFacade.value as FlowEvent<*>).valueOrNull as DonationScreenData?
        val skuList = model.purchaseRepository.productIds as List<String>

        val selectedProduct = if (data != null && data.productsList != null) {
            // skuIndex counts from 1: with three ids, index 2 picks skuList[1], while index 0 or 4
            // falls back to the placeholder.
            val skuId = if (skuIndex in 1..skuList.size) {
                skuList[skuIndex - 1]
            } else {
                "sku_na" // placeholder sku for an out-of-range index
            }
            (data.productsList as List<StoreProduct>).firstOrNull { it.sku == skuId }
        } else {
            null
        }

        if (selectedProduct == null) {
            model.status().onNext(model.context.resources.getString(R.string.login_not_successful))
            return
        }

        val resultInfo = suspendCancellableCoroutine<CustomerInfo> { continuation ->
            Purchases.sharedInstance.purchaseProduct(activity, selectedProduct, PurchaseResultCallback(continuation))
        }
        DonationViewModel.postCustomerInfo(model, resultInfo)
    }
}
