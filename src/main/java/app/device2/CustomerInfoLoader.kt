package app.device2

import androidx.lifecycle.U_2

class CustomerInfoLoader(
    private val viewModel: ThemeViewModel
) : suspend () -> Unit {
    /**
     * Publishes whether the fetched customer is a pro user, as a Boolean.
     */
    override suspend fun invoke() {
        val customerInfo = viewModel.billingProducts.fetchCustomerInfo()
        (viewModel.infoLazy.value as U_2<Boolean>).i(customerInfo.isProUser())
    }
}
