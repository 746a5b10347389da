package app.device2

import com.bellebex.quavovia.data.model.FlowEvent

class FetchFlowAction(
    private val viewModel: DashboardViewModel
) : suspend () -> Unit {
    /**
     * Replaces the state with Success; a throwing fetch leaves it unchanged.
     */
    override suspend fun invoke() {
        viewModel.state.value =
            FlowEvent.Success(
                viewModel.billingProducts.fetchCustomerInfo()
            )
    }
}
