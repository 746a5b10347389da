/*
 * Fetches customer info through the purchase repository and posts its pro flag to the size
 * LiveData; postValue allows the call from any thread.
 */
package app.device2

import androidx.lifecycle.MutableLiveData
import app.billing.fetchCustomerInfo

class CustomerInfoLoader(
    private val viewModel: ThemeViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val customerInfo = viewModel.purchaseRepository.fetchCustomerInfo()
        (viewModel.sizeLazy.value as MutableLiveData<Boolean>).postValue(customerInfo.isProUser())
    }
}
