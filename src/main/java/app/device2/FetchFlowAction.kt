/*
 * Fetches customer info through the purchase repository and sets it, wrapped in FlowEvent.Success,
 * as the value of the dashboard's loading state flow.
 */
package app.device2

import app.billing.fetchCustomerInfo
import com.bellebex.quavovia.data.model.FlowEvent
import kotlinx.coroutines.flow.MutableStateFlow

class FetchFlowAction(
    private val viewModel: DashboardViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        (viewModel.loadingLazy.value as MutableStateFlow<Any>).value =
            FlowEvent.Success(
                viewModel.purchaseRepository.fetchCustomerInfo()
            )
    }
}
