/*
 * Fetches customer info from the purchase repository and writes its pro-user status into the SSH
 * flow, so a non-pro user gets false.
 */
package app.device2

import app.billing.fetchCustomerInfo
import kotlinx.coroutines.flow.MutableStateFlow

class EntitlementChecker(
    private val viewModel: SshSetupViewModel
) : suspend () -> Unit {
    override suspend fun invoke() {
        val sshFieldsVisible =
            viewModel.sshLazy.value as MutableStateFlow<Boolean>
        val info =
            viewModel.purchaseRepository.fetchCustomerInfo()
        val active =
            info.isProUser()

        sshFieldsVisible.value =
            active
    }
}
