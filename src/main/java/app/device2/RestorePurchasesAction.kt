/*
 * Restores earlier purchases through the RevenueCat shared instance, showing progress while it
 * runs, then posts the restored CustomerInfo through DonationViewModel.postCustomerInfo.
 */
package app.device2

import app.billing.PurchaseCallback2
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.restorePurchasesWith
import kotlinx.coroutines.suspendCancellableCoroutine

class RestorePurchasesAction(
    private val model: DonationViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        model.progress().onNext(ProgressVisibility.SHOW)

        val newCustomerInfo = suspendCancellableCoroutine<Any?> { continuation ->
            Purchases.sharedInstance.restorePurchasesWith(
                PurchaseCallback2(continuation, 2),
                PurchaseCallback2(continuation, 3)
            )
        }

        // The resumed value is cast to CustomerInfo before posting, and HIDE is sent only after
        // the post returns.
        DonationViewModel.postCustomerInfo(model, newCustomerInfo as CustomerInfo)
        model.progress().onNext(ProgressVisibility.HIDE)
    }
}
