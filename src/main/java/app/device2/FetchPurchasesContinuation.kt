package app.device2

import app.collections.CollectionUtils
import app.collections.EmptyCollections
import app.cursor.CursorUtil
import app.flow.StateHolder
import app.flow.StateHolderImpl
import app.billing.BillingProducts
import app.billing.ProductsCallback
import com.bellebex.quavovia.data.model.FlowEvent
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun FetchPurchasesContinuation(viewModel: DonationViewModel) {
    // The loader is shown first and hidden only after the new state is posted.
    viewModel.loadingState().post(LoaderVisibility.SHOW)

    val k = viewModel.billing
    val productSkus = suspendCancellableCoroutine<Any?> { callback ->
        Purchases.sharedInstance.getNonSubscriptionSkus(k.productIds, ProductsCallback(callback))
    } as MutableList<String?>?

    val sp = BillingProducts.fetchCustomerInfo() as CustomerInfo
    // Only the first purchased SKU is passed on.
    val purchasesString = CollectionUtils.firstElement(sp.allPurchasedSkus) as String?

    val d = productSkus ?: EmptyCollections.list

    // A null SKU list has been replaced by an empty list; the state must be a StateHolderImpl or
    // the cast throws.
    val state = viewModel.purchasesState.value as StateHolder
    (state as StateHolderImpl).update(FlowEvent.Success(DonationScreenData(CursorUtil.fromCustomerInfo(sp), d, purchasesString)))

    viewModel.loadingState().post(LoaderVisibility.HIDE)
}
