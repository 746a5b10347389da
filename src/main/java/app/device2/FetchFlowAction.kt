package app.device2

import com.bellebex.quavovia.data.model.FlowEvent

class FetchFlowAction(
    private val viewModel: DashboardViewModel
) {
    /**
     * Replaces the state with Success; a throwing fetch leaves it unchanged.
     */
    suspend operator fun invoke() {
        viewModel.state.value =
            FlowEvent.Success(
                viewModel.billingProducts.fetchCustomerInfo()
            )
    }
}
