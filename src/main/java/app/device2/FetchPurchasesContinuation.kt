/*
 * Shows the loader, then suspends until the purchases library's callback returns the
 * non-subscription SKUs for the repository's product ids, and then fetches customer info. It
 * publishes one Success event with the pro flag, the SKU list and the first purchased SKU into the
 * view model's state flow, then hides the loader.
 */
package app.device2

import app.billing.fetchCustomerInfo
import kotlinx.coroutines.flow.MutableStateFlow
import app.billing.BillingProducts
import app.billing.ProductsCallback
import com.bellebex.quavovia.data.model.FlowEvent
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun FetchPurchasesContinuation(viewModel: DonationViewModel) {
    viewModel.progress().onNext(LoaderVisibility.SHOW)

    val k = viewModel.purchaseRepository
    val productSkus = suspendCancellableCoroutine<Any?> { callback ->
        Purchases.sharedInstance.getNonSubscriptionSkus(k.productIds as List<String>, ProductsCallback(callback))
    } as MutableList<String?>?

    val sp = k.fetchCustomerInfo()
    // Null when the customer has no purchased SKUs.
    val purchasesString = sp.allPurchasedSkus.firstOrNull()

    val d = productSkus ?: emptyList()

    // A null SKU list has been replaced by an empty list; the state must be a MutableStateFlow or
    // the cast throws.
    val state = viewModel.stateLazy.value as MutableStateFlow<Any>
    state.value = FlowEvent.Success(DonationScreenData(sp.isProUser(), d, purchasesString))

    viewModel.progress().onNext(LoaderVisibility.HIDE)
}
